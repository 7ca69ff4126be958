/*
 * Base view holder for the news cards; it declares title, source, time and icon view fields but
 * assigns none of them itself.
 */
package com.didichuxing.didiam.bizdiscovery.home.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardenor.card.framework.card.BaseViewHolder;

public class NewsBaseHolder extends BaseViewHolder {
    public TextView titleView;
    public TextView sourceView;
    public TextView timeView;
    public ImageView iconView;

    public NewsBaseHolder(View itemView) {
        super(itemView);
    }
}
