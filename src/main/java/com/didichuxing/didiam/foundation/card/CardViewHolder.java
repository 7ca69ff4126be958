package com.didichuxing.didiam.foundation.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one card in the card list.
 */
public class CardViewHolder extends RecyclerView.ViewHolder {

    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
