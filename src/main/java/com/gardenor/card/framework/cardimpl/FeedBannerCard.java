/*
 * Card that shows a looping pager of banner images parsed from a "list" JSON array. The holder
 * builds the pager, its adapter and a corner indicator once. bindData hands the parsed items to
 * the adapter, which skips a refresh when the new list matches the current one; items are compared
 * with an equals that ignores time and sign parameters in the link URL. Each page's image loading
 * is deferred to idle handlers on the current thread's message queue.
 */
package com.gardenor.card.framework.cardimpl;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didichuxing.cube.widget.LoopPagerAdapter;
import com.didichuxing.cube.widget.LoopPagerView;
import com.didichuxing.cube.widget.RoundArrowIndicateView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import ui.text.filter.DensityUtils;
import app.util5.StringUtils;
import app.router.ServiceRegistry;
import app.tracking.exposure.ExposureItem;
import exposure.tracking.ExposureHelper;
import app.card.listener.BannerImageLoadIdleHandler;
import app.card.listener.BannerResourceLoadIdleHandler;
import app.card.listener.BannerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedBannerCard extends FeedBaseCard<FeedBannerCard.MyViewHolder, FeedBannerCard.BannerCardData> {

    public static class BannerItem implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("title")
        public String title;
        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("id")
        public String id;
        @SerializedName("needLogin")
        public boolean needLogin;
        @SerializedName("url")
        public String url;
        @SerializedName("buId")
        public String buId;
        @SerializedName("advancedConf")
        public String advancedConf;

        /**
         * Removes "time=" digits and "sign=" letters or digits from both URLs, then merges the
         * doubled "&" this leaves, before comparing; e.g. "a?time=1&sign=ab1&x=2" and
         * "a?time=9&sign=cd4&x=2" both reduce to "a?&x=2" and count as equal. If either URL is
         * null, the raw values go straight to equalsNullSafe.
         */
        private boolean isSameUrl(String first, String second) {
            if (first == null || second == null) {
                return StringUtils.equalsNullSafe(first, second);
            }
            first = first.replaceAll("time=\\d+", "");
            first = first.replaceAll("sign=([a-z]|[A-Z]|\\d)+", "");
            first = first.replaceAll("&&", "&");

            second = second.replaceAll("time=\\d+", "");
            second = second.replaceAll("sign=([a-z]|[A-Z]|\\d)+", "");
            second = second.replaceAll("&&", "&");
            return StringUtils.equalsNullSafe(first, second);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return super.equals(obj);
            }

            // Two items match only if every field matches, with url compared through isSameUrl; a
            // null obj is passed to Object.equals.
            BannerItem other = (BannerItem) obj;
            return StringUtils.equalsNullSafe(buId, other.buId)
                    && StringUtils.equalsNullSafe(imgUrl, other.imgUrl)
                    && StringUtils.equalsNullSafe(advancedConf, other.advancedConf)
                    && StringUtils.equalsNullSafe(name, other.name)
                    && StringUtils.equalsNullSafe(id, other.id)
                    && StringUtils.equalsNullSafe(title, other.title)
                    && needLogin == other.needLogin
                    && isSameUrl(url, other.url);
        }
    }



    public static class BannerCardData extends MyBaseCardData implements Serializable {

        @SerializedName("list")
        public ArrayList<BannerItem> bannerItems;
    }

    public static class ScrollCardAdapter extends LoopPagerAdapter {

        /**
         * Backing list for the pager; updateItems refills it in place and never reassigns it.
         */
        public List<BannerItem> items = new ArrayList<>();

        public ScrollCardAdapter(LoopPagerView pagerView) {
            super(pagerView);
        }

        /**
         * The comparison ignores order: if the sizes are equal and every new item is in the
         * current list, nothing refreshes. E.g. current [A, B] with new [B, A] keeps the pages,
         * while new [A, C] replaces them and notifies. A null list is ignored and the current
         * pages stay.
         */
        public void updateItems(List<BannerItem> itemList) {
            if (itemList == null) {
                return;
            }
            final boolean sameList;
            if (items.size() != itemList.size()) {
                sameList = false;
            } else {
                boolean flag = true;
                for (BannerItem item : itemList) {
                    if (!items.contains(item)) {
                        flag = false;
                    }
                }
                sameList = flag;
            }

            //如果新列表跟原列表相同就不刷新
            if (sameList) {
                Log.i("cltest", "BLOCK : ");
                return;
            }

            // Copies the references into the adapter's own list, so later changes to the card's
            // list do not alter the pages until the next update.
            items.clear();
            items.addAll(itemList);
            notifyDataSetChanged();
        }

        @Override
        public int getRealCount() {
            return items.size();
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            // A new container is built for every page request; nothing is added to it before it is
            // returned, and the image arrives later through the idle handler.
            final LinearLayout cardView = new LinearLayout(container.getContext());
            cardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            final BannerItem bannerItem = items.get(position);
            final String url = bannerItem.imgUrl;


            //资源加载的IdleHandler放在了消息队列的最后，并且不会阻塞UI
            if (!TextUtils.isEmpty(url) && url.endsWith(".gif")) {
                Looper.myQueue().addIdleHandler(new BannerImageLoadIdleHandler(this, container, cardView, url));
            } else {
                Looper.myQueue().addIdleHandler(new BannerResourceLoadIdleHandler(this, container, cardView, url));
            }

            // The click listener and the exposure data both carry the page position, which indexes
            // items directly.
            cardView.setOnClickListener(new BannerItemClickListener(this, bannerItem, position));

            ExposureHelper.bindExposureData(cardView, new ExposureItem()
                    .put("activeId", bannerItem.id)
                    .index(position));
            return cardView;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_banner_card;
    }

    @Override
    public MyViewHolder createViewHolder(View itemView) {
        return new MyViewHolder(itemView);
    }

    @Override
    public void bindData(MyViewHolder holder, int position) {
        // A missing or empty list goes to collapse, yet updateItems still runs below: a null list
        // leaves the old pages in place, while an empty one clears them.
        if (mCardData == null || mCardData.bannerItems == null || mCardData.bannerItems.size() == 0) {
            collapse(holder);
        } else {
            setMatchParentWidth(holder);
        }
        holder.adapter.updateItems(mCardData == null ? null : mCardData.bannerItems);
    }

    public static class MyViewHolder extends FeedBaseHolder {
        public LoopPagerView scrollCardView;
        public ScrollCardAdapter adapter = null;

        public MyViewHolder(View itemView) {
            super(itemView);
            scrollCardView = itemView.findViewById(R.id.scroll_card);
            adapter = new ScrollCardAdapter(scrollCardView);
            scrollCardView.setAdapter(adapter);
            RoundArrowIndicateView indicator = new RoundArrowIndicateView(scrollCardView.getContext());
            // Indicator spacing derives from a 2dp unit: padding 2dp, bottom margin 4dp, right
            // margin 24dp; at density 3 that is 6, 12 and 72 pixels.
            final int padding = DensityUtils.dpToPx(ServiceRegistry.getAppEnvironment().getApplication(), 2.0F);
            indicator.setPadding(padding, padding, padding, padding);
            indicator.setBackgroundResource(R.drawable.shape_bg_banner_indicator);
            scrollCardView.setIndicator(indicator, Gravity.BOTTOM | Gravity.RIGHT);
            // The cast requires the indicator's layout params at this point to be
            // MarginLayoutParams; setLayoutParams below applies the changed params back.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) indicator.getLayoutParams();

            params.bottomMargin = padding * 2;
            params.rightMargin = padding * 12;
            indicator.setSelectedIcon(R.drawable.indicate_arrow_white);
            indicator.setIndicatePadding(DensityUtils.dpToPx(indicator.getContext(), 2.0F));
            indicator.setLayoutParams(params);
            ExposureHelper.newTracker(scrollCardView).setModule("banner");
        }
    }

    @Override
    public void parseData(JsonObject cardData, Gson gson) {
        // Gson parses the JSON text here rather than the tree.
        mCardData = gson.fromJson(cardData.toString(), BannerCardData.class);
    }

}
