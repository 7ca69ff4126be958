/*
 * Binds one news item into a layout with text beside a single picture: the first picture URL, the
 * title, an optional tag icon and title when showNewsTag is set, a read count and a like count.
 * Counts of ten thousand or more go through formatCount as tenths of ten thousand followed by the
 * 万 suffix. The like count adds one when the item is marked voted, so a refresh from the base
 * class changes the number shown.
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

import app.ui.transform.UniformCornerTransformation;
import app.discovery.home.card.action.LeftImageCardClickListener;
import app.popup.TagIconTransform;
import app.util4.MiscUtils;

import java.text.DecimalFormat;

public class NewsLeftWordsRightImageCard extends NewsBaseCard<NewsLeftWordsRightImageCard.MyViewHolder, RpcNewsListInfo.ItemData> {

    @Override
    public int getLayoutId() {
        return R.layout.news_left_words_right_image_card;
    }

    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindData(MyViewHolder holder, int position) {
        // Stores holder and position so a vote event can rebind this card.
        super.bindData(holder, position);
        holder.itemView.setOnClickListener(new LeftImageCardClickListener(this));

        Context context = holder.itemView.getContext();

        // Null or empty picUrls yields a null URL rather than an exception.
        String imgUrl = mCardData.picUrls != null && mCardData.picUrls.size() > 0 ? mCardData.picUrls.get(0) : null;
        holder.picView.setVisibility(View.VISIBLE);

        Glide.with(context).load(MiscUtils.normalizeUrlScheme(imgUrl))
                .transform(new CenterCrop(), new UniformCornerTransformation(context, 4.0F))
                .placeholder(R.drawable.placeholder_rectangle)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.picView);

        holder.titleView2.setText(mCardData.title);

        // Tag views are set in both branches on every bind because holders are recycled between
        // items.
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

        // A clickCount of -1 hides the read count; its text is still set below.
        holder.browseView.setVisibility(mCardData.clickCount != -1 ? View.VISIBLE : View.GONE);
        // Example: clickCount 123456 gives 12.3456, formatted as 12.3 and shown with the suffix;
        // 9999 is shown as is.
        if (mCardData.clickCount >= 10000) {
            holder.browseView.setText("阅读 " + formatCount(mCardData.clickCount) + "万");
        } else {
            holder.browseView.setText("阅读 " + mCardData.clickCount);
        }
        // Example: votes 9999 with voted true sums to 10000 and shows as 1.0 with the suffix.
        if (mCardData.votes + (mCardData.voted ? 1 : 0) >= 10000) {
            holder.votesView.setText("赞 " + formatCount(mCardData.votes + (mCardData.voted ? 1 : 0)) + "万");
        } else {
            holder.votesView.setText("赞 " + (mCardData.votes + (mCardData.voted ? 1 : 0)));
        }
    }

    public class MyViewHolder extends NewsBaseHolder {
        public ImageView picView;
        public TextView titleView2;
        public TextView browseView;
        public TextView votesView;
        public ImageView tagIconView;
        public TextView tagTitleView;
        public View dividerView;

        public MyViewHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.pic);
            titleView2 = (TextView) itemView.findViewById(R.id.title);
            browseView = itemView.findViewById(R.id.browse);
            votesView = itemView.findViewById(R.id.thumbs_up);
            tagIconView = itemView.findViewById(R.id.tagIcon);
            tagTitleView = itemView.findViewById(R.id.tagTitle);
            dividerView = itemView.findViewById(R.id.divideTxt);
        }
    }

    /**
     * Takes a long so int counts widen into it; the pattern prints one decimal digit and no digit
     * before the point when the integer part is zero, though callers only pass 10000 or more.
     */
    public static String formatCount(long i) {
        return new DecimalFormat("#.0").format(i * 1.f / 10000.0F);
    }
}
