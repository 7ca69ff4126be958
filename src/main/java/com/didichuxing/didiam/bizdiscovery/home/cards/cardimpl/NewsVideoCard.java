/*
 * Binds one video news item to its card view. `getLayoutId` and `createViewHolder` tell the list
 * which layout to inflate and how to wrap it. `bindViewHolder` then fills the cached views from
 * the card's `mCardData` item: a rounded thumbnail, the duration, the title, an optional tag row
 * controlled by `showNewsTag`, and the read and like counts. Counts of ten thousand or more go
 * through `formatCount` and are shown in units of 万.
 */
package com.didichuxing.didiam.bizdiscovery.home.cards.cardimpl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.didichuxing.didiam.bizdiscovery.R;
import com.didichuxing.didiam.bizdiscovery.home.RpcNewsListInfo;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseCard;
import com.didichuxing.didiam.bizdiscovery.home.cards.NewsBaseHolder;

import app.discovery.home.card.action.VideoCardClickListener;
import app.popup.TagIconTransform;
import app.ui.transform.UniformCornerTransformation;
import app.util4.DateUtils;
import app.util4.MiscUtils;

import java.text.DecimalFormat;

public class NewsVideoCard extends NewsBaseCard<NewsVideoCard.MyViewHolder, RpcNewsListInfo.ItemData> {


    @Override
    public int getLayoutId() {
        return R.layout.news_video_card;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindViewHolder(MyViewHolder viewHolder, int position) {
        super.bindViewHolder(viewHolder, position);
        // One context serves both Glide requests, so the image loads follow the lifecycle of the
        // view's own context.
        Context context = viewHolder.itemView.getContext();
        viewHolder.itemView.setOnClickListener(new VideoCardClickListener(this));
        // Only the first picture URL is used. An empty `picUrls` list makes `get(0)` throw
        // `IndexOutOfBoundsException` before anything is bound.
        String imgUrl = mCardData.picUrls.get(0);
        String durationStr = DateUtils.formatDuration(mCardData.video_duration);
        // Center-crop runs before corner rounding, so the 10-unit corners are cut on the final
        // cropped frame. `RESOURCE` caches only the transformed result on disk.
        Glide.with(context).load(MiscUtils.normalizeUrlScheme(imgUrl))
             .transform(new CenterCrop(), new UniformCornerTransformation(context, 10.0F))
             .placeholder(R.drawable.placeholder_rectangle)
             .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
             .into(viewHolder.thumbnailView);
        viewHolder.durationView.setText(durationStr);
        viewHolder.titleView4.setText(mCardData.title);

        // Both branches set visibility on all three tag views. A recycled holder therefore never
        // keeps the tag row from an earlier item.
        if (showNewsTag) {
            viewHolder.tagIconView.setVisibility(View.VISIBLE);
            viewHolder.tagTitleView.setVisibility(View.VISIBLE);
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            Glide.with(context)
                 .load(mCardData.tagIcon)
                 .transform(new TagIconTransform(context))
                 .placeholder(com.didichuxing.didiam.bizdiscovery.R.drawable.tag_placeholder)
                 .diskCacheStrategy(DiskCacheStrategy.ALL)
                 .into(viewHolder.tagIconView);
            viewHolder.tagTitleView.setText(mCardData.tagTitle);
        } else {
            viewHolder.tagIconView.setVisibility(View.GONE);
            viewHolder.tagTitleView.setVisibility(View.GONE);
            viewHolder.dividerView.setVisibility(View.GONE);
        }

        // A click count of -1 hides the read label, but its text is still set below.
        viewHolder.browseCountView.setVisibility(mCardData.clickCount == -1 ? View.GONE : View.VISIBLE);
        // For example, 12345 is at least 10 000, so the label becomes "阅读 1.2万". 9999 is printed
        // as the plain number.
        if (mCardData.clickCount >= 10 * 1000) {
            viewHolder.browseCountView.setText("阅读 " + NewsVideoCard.formatCount(mCardData.clickCount) + "万");
        } else {
            viewHolder.browseCountView.setText("阅读 " + mCardData.clickCount);
        }
        // The user's own vote adds one to the shown total, and the 10 000 threshold is tested on
        // that total.
        if (mCardData.votes + (mCardData.voted ? 1 : 0) >= 10 * 1000) {
            viewHolder.votesView.setText(
                    "赞 " + NewsVideoCard.formatCount(mCardData.votes + (mCardData.voted ? 1 : 0)) + "万");
        } else {
            viewHolder.votesView.setText("赞 " + (mCardData.votes + (mCardData.voted ? 1 : 0)));
        }
    }

    /**
     * Divides by 10000 in float and formats with the pattern "#.0", giving exactly one decimal.
     * For example, 12345 becomes 1.2345 and prints "1.2", and 15000 prints "1.5". Because `#`
     * drops a leading zero, values under 10000 would print like ".5", so callers only pass counts
     * at or above the threshold.
     */
    public static String formatCount(long count) {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        return decimalFormat.format(count * 1.0f / 10000);
    }

    /**
     * Looks up every child view once per inflated card, so rebinding a recycled holder repeats no
     * `findViewById` calls.
     */
    public static class MyViewHolder extends NewsBaseHolder {

        public TextView  durationView;
        public ImageView thumbnailView;
        public TextView  titleView4;
        public TextView  browseCountView;
        public TextView  votesView;
        public ImageView tagIconView;
        public TextView  tagTitleView;
        public View      dividerView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            durationView = itemView.findViewById(R.id.tv_duration);
            thumbnailView = itemView.findViewById(R.id.iv);
            titleView4 = itemView.findViewById(R.id.tv_title);
            browseCountView = itemView.findViewById(R.id.browse);
            votesView = itemView.findViewById(R.id.thumbs_up);
            tagIconView = itemView.findViewById(R.id.tagIcon);
            tagTitleView = itemView.findViewById(R.id.tagTitle);
            dividerView = itemView.findViewById(R.id.divideTxt);
        }
    }
}
