/*
 * Shows a looping pager of banner images taken from the card JSON's "payload" list. Each bind
 * hands the list to the holder's BannerAdapter, which skips the update when the new items match
 * the stored ones and otherwise replaces them and notifies the pager. Pages are created empty and
 * get their image view on the next idle moment of the current thread's looper, where Glide loads
 * either an animated GIF or a rounded, fit-centered still image. Tapping a page jumps to the
 * item's url with its login flag and sends a banner tracking event.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.didiam.widget.LoopPagerAdapter;
import com.didichuxing.didiam.widget.LoopPagerView;
import com.didichuxing.didiam.widget.RoundArrowIndicateView;
import com.didichuxing.didiam.widget.glide.GlideImageViewTarget;
import com.didichuxing.didiam.widget.glide.GlideRoundTransform;
import com.didichuxing.didiam.widget.util.DisplayUtil;
import com.didichuxing.xiaojukeji.cube.commonlayer.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube_statistic.trace.Tracker;
import com.garvilix.cube_statistic.trace.param.TraceParams;
import sdk.router.api.Router;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedBannerCard extends FeedBaseCard {

    @Override
    public void onBindViewBusi(CardViewHolder holder, int position) {
        bindBannerCard((BannerViewHolder) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View layoutView) {
        return newHolder(layoutView);
    }

    public BannerViewHolder newHolder(View layoutView) {
        return new BannerViewHolder(layoutView);
    }

    public void bindBannerCard(BannerViewHolder holder, int position) {
        // Null data gives a null list. setItems ignores a null list, so the previous banners stay.
        holder.adapter.setItems(mCardData == null ? null : ((BannerCardData)mCardData).bannerItems);
    }

    @Override
    public void parseData(JsonObject dataObject, Gson gson) {
        mCardData = gson.fromJson(dataObject.toString(), BannerCardData.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_banner_card;
    }

    public static class BannerCardData extends MyBaseCardData implements Serializable {
        /**
         * The pages come from the "payload" key, not from the header fields. A missing key leaves
         * this null, which setItems ignores.
         */
        @SerializedName("payload")
        public ArrayList<BannerItem> bannerItems;
    }

    public static class BannerItem implements Serializable {
        @SerializedName("advancedConf")
        public String advancedConf;
        @SerializedName("buId")
        public String buId;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("needLogin")
        public boolean needLogin; //是否中台登录

        @SerializedName("url")
        public String url;  //需要跳转的url

        /**
         * Two items are equal when every text field and needLogin match and their urls match once
         * time and sign parameters are removed. A reissued url that differs only in timestamp or
         * signature therefore counts as the same banner. A null argument gives false through
         * Object.equals, and any non-null argument must be a BannerItem.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj == null) {
                return super.equals(obj);
            }

            BannerItem target = (BannerItem) obj;
            boolean rst = StringUtil.equal(buId, target.buId)
                    && StringUtil.equal(imgUrl, target.imgUrl)
                    && StringUtil.equal(advancedConf, target.advancedConf)
                    && StringUtil.equal(name, target.name)
                    && StringUtil.equal(id, target.id)
                    && StringUtil.equal(title, target.title)
                    && (needLogin == target.needLogin)
                    && isSameUrl(url, target.url);
            return rst;
        }

        // compares urls without their time and sign parameters
        private boolean isSameUrl(String source, String dest) {
            // Two null urls match, and a null url never matches a non-null one.
            if (source == null || dest == null) {
                return source == dest;
            }
            // Example: "a?id=1&time=123&sign=ab9" loses "time=123" and "sign=ab9", becoming
            // "a?id=1&&", and the doubled ampersand then becomes "a?id=1&".
            // "a?id=1&time=456&sign=cd0" reduces to the same string. The sign value stops at the
            // first character that is not an ASCII letter or digit.
            source = source.replaceAll("time=\\d+", "").replaceAll("sign=([a-z]|[A-Z]|\\d)+", "").replaceAll("&&", "&");
            dest = dest.replaceAll("time=\\d+", "").replaceAll("sign=([a-z]|[A-Z]|\\d)+", "").replaceAll("&&", "&");
            return StringUtil.equal(source, dest);
        }
    }

    public static class BannerViewHolder extends BaseCardHolder {
        LoopPagerView pagerView;
        BannerAdapter adapter = null;
        public BannerViewHolder(View itemView) {
            super(itemView);
            pagerView = (LoopPagerView) itemView.findViewById(R.id.scroll_card);

            // The adapter is made once per holder, so its stored items persist across binds and
            // drive the skip in setItems.
            adapter = new BannerAdapter(pagerView);
            pagerView.setAdapter(adapter);

            RoundArrowIndicateView roundArrowIndicateView = new RoundArrowIndicateView(pagerView.getContext());
            // 2dp in pixels, used as the indicator's padding and, multiplied, for its margins.
            int padding = DisplayUtil.dp2px(CFGlobalApplicationInitDelegate.getAppContext(), 2f);
            roundArrowIndicateView.setPadding(padding, padding, padding, padding);
            roundArrowIndicateView.setBackgroundResource(R.drawable.shape_bg_banner_indicator);
            pagerView.addIndicator(roundArrowIndicateView, Gravity.BOTTOM | Gravity.RIGHT);
            // A newly created view has no layout params, so they are read only after addIndicator.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) roundArrowIndicateView.getLayoutParams();

            // Example: if 2dp is 6px, the indicator sits 12px above the bottom and 72px in from
            // the right edge.
            layoutParams.bottomMargin = padding * 2;
            layoutParams.rightMargin = padding * 12;

            roundArrowIndicateView.setSelectedIcon(R.drawable.indicate_arrow_white);
            roundArrowIndicateView.setIndicatePadding(DisplayUtil.dp2px(roundArrowIndicateView.getContext(), 2f));
            roundArrowIndicateView.setLayoutParams(layoutParams);
        }
    }

    public static class BannerAdapter extends LoopPagerAdapter {
        /**
         * Owned by the adapter. setItems copies references into it, so later changes to the
         * caller's list do not affect the pages.
         */
        private List<BannerItem> items = new ArrayList<>();

        public BannerAdapter(LoopPagerView pagerView) {
            super(pagerView);
        }

        public void setItems(List<BannerItem> newItems) {
            if (null == newItems) return;

            // Only the sizes and whether each new item is contained are checked. Stored [A, B] and
            // new [B, A] match, so the reorder is skipped, and stored [A, B] and new [A, A] also
            // match. contains relies on BannerItem.equals, so differing time or sign parameters do
            // not count as a change.
            boolean bSame = items.size() == newItems.size();
            if (bSame){
                for (BannerItem item : newItems){
                    if (!items.contains(item)){
                        bSame = false;
                    }
                }
            }
            if (bSame){
                Log.i("cltest", "BLOCK : ");
                return;
            }

            // Any detected difference replaces the whole list and refreshes the pager.
            items.clear();
            items.addAll(newItems);

            notifyDataSetChanged();
        }

        @Override
        public View createView(final ViewGroup parent, int position) {
            // The container is returned empty. An idle handler adds its padding and image view
            // later, so creating a page does not wait on image setup.
            final LinearLayout container = new LinearLayout(parent.getContext());
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            final BannerItem item = items.get(position);
            final String imgUrl = item.imgUrl;

            // A url ending in ".gif" (case-sensitive) loads as an animated GIF with its source
            // cached on disk. Every other url, null or empty included, takes the still-image path
            // with fit-center scaling, GlideRoundTransform with 6f, and the transformed result
            // cached.
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.endsWith(".gif")){
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        ImageView iv = new ImageView(parent.getContext());
                        int padding = DisplayUtil.dp2px(parent.getContext(), 20f);
                        iv.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        iv.setId(R.id.iv);
                        container.setPadding(padding, 0, padding, 0);
                        container.addView(iv);
                        Glide.with(parent.getContext())
                                .load(imgUrl)
                                .asGif()
                                .animate(R.anim.common_dialog_anim_in)
                                .placeholder(R.drawable.placeholder_global)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new GlideImageViewTarget(iv));
                        // Returning false removes the idle handler after one run, so each created
                        // page gets exactly one image view.
                        return false;
                    }
                });
            } else {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        ImageView iv = new ImageView(parent.getContext());
                        int padding = DisplayUtil.dp2px(parent.getContext(), 20f);
                        iv.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        iv.setId(R.id.iv);
                        container.setPadding(padding, 0, padding, 0);
                        container.addView(iv);
                        Glide.with(parent.getContext())
                                .load(imgUrl)
                                .placeholder(R.drawable.placeholder_global)
                                .transform(new FitCenter(parent.getContext()),
                                        new GlideRoundTransform(parent.getContext(), 6f))
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .animate(R.anim.common_dialog_anim_in)
                                .into(new GlideImageViewTarget(iv));
                        return false;
                    }
                });
            }

            // The item and position captured here stay with this page view, and the position is
            // sent as the tracking index.
            container.setOnClickListener((View v) -> onBannerClick(item, position, v));
            return container;
        }

        private static void onBannerClick(BannerItem item, int position, View v) {
            // Unlike the service cards, this passes the item's needLogin flag to the router.
            Router.jump(item.url, item.needLogin);
            Tracker.create()
                    .page("home")
                    .event("banner")
                    .params(new TraceParams().put("buId", item.buId)
                            .put("buName", item.name)
                            .index(position))
                    .send();
        }

        @Override
        public int getRealCount() {
            // Number of stored banners, which is zero until the first non-null setItems.
            return items.size();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

}
