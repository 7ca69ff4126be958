/*
 * Binds one news item into a layout with three pictures in a row, then the title, an optional tag
 * row, a read count and a like count. Each picture is loaded as a bitmap into a TripleImageTarget
 * that also gets a CornerTransformation built for that slot. The text parts follow the same rules
 * as the single-image card: -1 hides the read count, counts of ten thousand or more pass through
 * formatCount, and a voted item adds one to its like count.
 */
package com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseHolder;

import app.popup.TagIconTransform;
import app.ui.transform.CornerTransformation;
import app.discovery.home.card.action.TripleImagesCardClickListener;
import app.discovery.home.card.action.TripleImageTarget;
import app.util4.MiscUtils;

import java.text.DecimalFormat;
import java.util.List;

public class NewsTripleImagesCard extends NewsBaseCard<NewsTripleImagesCard.MyViewHolder, RpcNewsListInfo.ItemData> {

    @Override
    public int getLayoutId() {
        return R.layout.news_triple_images_card;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindData(MyViewHolder holder, int position) {
        // Runs before the null check so holderRef and position are stored even when there is no
        // data to show.
        super.bindData(holder, position);
        if (mCardData == null) return;

        Context context = holder.itemView.getContext();

        holder.itemView.setOnClickListener(new TripleImagesCardClickListener(this));

        List<String> picUrls = mCardData.picUrls;
        // Always issues exactly three loads, one per picViews slot, even when fewer than three
        // URLs exist.
        for (int i = 0; i < 3; i++) {
            // A missing URL becomes an empty string here, whereas the single-image card uses null.
            String imgUrl = picUrls != null && picUrls.size() > i ? picUrls.get(i) : "";

            // corner flags depend on the image's position in the row
            CornerTransformation cornerTransformation = new CornerTransformation(
                    context,
                    4,
                    (i == 0 ? 4352 : (i == 1 ? 0 : 17)));

            // load images.
            Glide.with(context)
                    .asBitmap()
                    .load(MiscUtils.normalizeUrlScheme(imgUrl))
                    .transform(new CenterCrop())
                    .placeholder(R.drawable.placeholder_rectangle)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new TripleImageTarget(this, holder.picViews[i], cornerTransformation));
        }
        holder.titleView3.setText(mCardData.title);

        // Visibility is set in both branches since a recycled holder may come from an item with
        // the other setting.
        if (showNewsTag) {
            holder.tagIconView.setVisibility(View.VISIBLE);
            holder.tagTitleView.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(mCardData.tagIcon)
                    .transform(new TagIconTransform(context))
                    .placeholder(R.drawable.tag_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.tagIconView);
            holder.tagTitleView.setText(mCardData.tagTitle);
        } else {
            holder.tagIconView.setVisibility(View.GONE);
            holder.tagTitleView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        }

        // Text is still written when the count is -1; only the view is hidden.
        holder.browseView.setVisibility(mCardData.clickCount != -1 ? View.VISIBLE : View.GONE);
        if (mCardData.clickCount >= 10000) {
            holder.browseView.setText("阅读 " + formatCount(mCardData.clickCount) + "万");
        } else {
            holder.browseView.setText("阅读 " + mCardData.clickCount);
        }
        // Example: votes 12000 not voted shows 1.2 with the suffix; votes 500 voted shows 501.
        if (mCardData.votes + (mCardData.voted ? 1 : 0) >= 10000) {
            holder.votesView.setText("赞 " + formatCount(mCardData.votes + (mCardData.voted ? 1 : 0)) + "万");
        } else {
            holder.votesView.setText("赞 " + (mCardData.votes + (mCardData.voted ? 1 : 0)));
        }
    }

    /**
     * Static, unlike the other cards' holders, so it holds no reference to the card instance.
     */
    public static class MyViewHolder extends NewsBaseHolder {
        /**
         * Fixed at three slots, matching the three ids looked up below and the loop bound in
         * bindData.
         */
        public ImageView picViews[] = new ImageView[3];
        public TextView titleView3;
        public TextView browseView;
        public TextView votesView;
        public ImageView tagIconView;
        public TextView tagTitleView;
        public View dividerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            picViews[0] = (ImageView) itemView.findViewById(R.id.iv_0);
            picViews[1] = (ImageView) itemView.findViewById(R.id.iv_1);
            picViews[2] = (ImageView) itemView.findViewById(R.id.iv_2);
            titleView3 = (TextView) itemView.findViewById(R.id.tv_title);
            browseView = itemView.findViewById(R.id.browse);
            votesView = itemView.findViewById(R.id.thumbs_up);
            tagIconView = itemView.findViewById(R.id.tagIcon);
            tagTitleView = itemView.findViewById(R.id.tagTitle);
            dividerView = itemView.findViewById(R.id.divideTxt);
        }
    }

    /**
     * Same format as the single-image card's version but takes an int; example 10000 gives 1.0 and
     * 250000 gives 25.0.
     */
    public static String formatCount(int i) {
        return new DecimalFormat("#.0").format(i * 1.f / 10000.0F);
    }
}
