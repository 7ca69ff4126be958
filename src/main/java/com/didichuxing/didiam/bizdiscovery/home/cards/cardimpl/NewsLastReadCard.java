/*
 * Card with no data of its own that only sets a click listener, built from the card itself, on its
 * root view on each bind.
 */
package com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl;

import android.content.Context;
import android.view.View;

import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseHolder;

import app.discovery.home.card.action.LastReadCardClickListener;

public class NewsLastReadCard extends NewsBaseCard<NewsLastReadCard.MyViewHolder, Object> {

    @Override
    public int getLayoutId() {
        return R.layout.news_last_read_card;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindData(MyViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // super.bindData is not called here, so no holder or position is stored for event
        // refreshes.
        holder.itemView.setOnClickListener(new LastReadCardClickListener(this));
    }

    public class MyViewHolder extends NewsBaseHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
