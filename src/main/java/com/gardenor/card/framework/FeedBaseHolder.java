/*
 * Holds the header views that FeedBaseCard.bindTitle fills.
 */
package com.gardenor.card.framework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenor.card.framework.card.BaseViewHolder;

public class FeedBaseHolder extends BaseViewHolder {
    public TextView titleView;
    public TextView title2View;
    public TextView subTitleView;
    public TextView moreTextView;
    public ImageView arrowView;
    public ViewGroup headerView;

    /**
     * findViewById returns null for any id the inflated layout lacks, so cards without a header
     * get null fields here.
     */
    public FeedBaseHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
        title2View = itemView.findViewById(R.id.tv_title2);
        subTitleView = itemView.findViewById(R.id.tv_subTitle);
        moreTextView = itemView.findViewById(R.id.tv_moreText);
        arrowView = itemView.findViewById(R.id.iv_arrow);
        headerView = itemView.findViewById(R.id.common_header);
    }
}
