/*
 * Holder that keeps its item view and the card callback bound to it in public fields.
 */
package com.gardenor.card.framework.card;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.card.callback.CardActionCallback;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Assigns this class's own itemView field, which hides the one in RecyclerView.ViewHolder;
        // both refer to the same view.
        this.itemView = itemView;
    }

    public View itemView;
    public CardActionCallback card;
}
