package com.garmetro.garvilix.cards;

import android.view.View;
import android.widget.TextView;

import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.garmetro.garvilix.R;

/**
 * Holder of a feed card: the card's root and, when the card was wrapped with
 * feed_card_common_header, the header views (null otherwise).
 */
public class BaseCardHolder extends CardViewHolder {
    public View rootView;
    public View headerView;
    public TextView headerTitleView;
    public TextView headerTitle2View;
    public TextView headerSubTitleView;
    public TextView headerMoreTextView;
    public View headerMoreView;

    public BaseCardHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        headerView = itemView.findViewById(R.id.common_header);
        headerTitleView = itemView.findViewById(R.id.tv_title);
        headerTitle2View = itemView.findViewById(R.id.tv_title2);
        headerSubTitleView = itemView.findViewById(R.id.tv_subTitle);
        headerMoreTextView = itemView.findViewById(R.id.tv_moreText);
        headerMoreView = headerMoreTextView;
    }
}
