/*
 * Shows the user's cars in a looping pager, with an optional notice bar above it. parseData reads
 * the JSON wrapper, keeps its inner data as mCardData and posts a CarInfoUpdateRunnable. bindData
 * then clears car and notice data when the user is logged out and passes mCardData to the cars
 * adapter. It drops notice items that lack text, button text or url, and shows the notice bar,
 * pushing the pager down, only if some item is left. The view holder wires both pagers and
 * animates the cars pager's height through a ValueAnimator whose updates go to
 * HeightAnimatorListener.
 */
package com.gardenor.card.framework.cardimpl;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

import com.didichuxing.cube.widget.LoopPagerView;
import com.didichuxing.cube.widget.RoundArrowIndicateView;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;

import app.util5.StringUtils;
import ui.text.filter.DensityUtils;
import app.util5.HandlerUtils;
import app.router.ServiceRegistry;
import app.card.listener.CarInfoUpdateRunnable;
import app.card.listener.CarPageChangeListener;
import app.card.listener.HeightAnimatorListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class FeedCarsCard extends FeedBaseCard<FeedCarsCard.MyViewHolder, FeedCarsCard.MyCardData> {
    @Override
    public int getLayoutId() {
        return R.layout.feed_cars_card;
    }


    @Override
    public FeedCarsCard.MyViewHolder createViewHolder(View view) {
        return new FeedCarsCard.MyViewHolder(view);
    }

    @Override
    public void bindData(FeedCarsCard.MyViewHolder holder, int position) {
        // Becomes true only when at least one complete notice item survives filtering; it alone
        // decides whether the notice bar is shown or hidden below.
        boolean hasCar = false;
        // Nulls the fields on the shared mCardData itself, so the cleared state lasts for later
        // binds until parseData replaces the object.
        if (!ServiceRegistry.getUserAccount().isLogin() && mCardData != null){//登出状态
            //设置无车样式和空数据 登出状态拦截直接设置无车状态
            mCardData.carBasicInfo = null;
            mCardData.noticeInfo = null;
        }
        // The adapter gets mCardData even when it is null, for example when the JSON had no "data"
        // object.
        holder.carsAdapter.setCardData(mCardData);

        RpcNoticeInfo noticeInfo = mCardData != null ? mCardData.noticeInfo: null;
        // The chain stops at a null wrapper, a null result, a null list or an empty list, and
        // every one of these falls through to the hidden branch.
        if (noticeInfo != null && noticeInfo.result != null && noticeInfo.result.items != null && noticeInfo.result.items.size() != 0) {
            // An explicit Iterator is used so items can be removed during the loop; removing
            // inside a for-each would throw ConcurrentModificationException. The removal changes
            // the shared list in place: with 3 items, one of which has an empty url, 2 remain for
            // this and later binds.
            for (Iterator<RpcNoticeInfo.NoticeItem> iterator = noticeInfo.result.items.iterator(); iterator.hasNext();) {
                RpcNoticeInfo.NoticeItem item = iterator.next();
                if (StringUtils.isEmpty(item.buttonContent) || StringUtils.isEmpty(item.doc) || StringUtils.isEmpty(item.url)) {
                    iterator.remove();
                }
            }
            // Filtering can empty the list, for example when every item misses its url; then
            // hasCar stays false and the bar is hidden.
            if (noticeInfo.result.items.size() > 0) {
                hasCar = true;
                holder.noticeAdapter.setNotice(noticeInfo);
                holder.noticeLayout.setVisibility(View.VISIBLE);
                holder.noticeBg.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams cmlp = (FrameLayout.LayoutParams) holder.carsPager.getLayoutParams();
                // Makes room for the notice bar with a 24.5 dp top margin, converted to pixels
                // with the application context. The params are set again so the change is applied
                // to the view.
                cmlp.topMargin = DensityUtils.dpToPx(ServiceRegistry.getAppEnvironment().getApplication(),24.5f);
                holder.carsPager.setLayoutParams(cmlp);
            }
        }
        // The margin is reset to 0 and the bar hidden here because a reused holder may still show
        // the notice layout from an earlier bind.
        if (!hasCar) {
            holder.noticeLayout.setVisibility(View.GONE);
            holder.noticeBg.setVisibility(View.GONE);
            FrameLayout.LayoutParams cmlp = (FrameLayout.LayoutParams) holder.carsPager.getLayoutParams();
            cmlp.topMargin = 0;
            holder.carsPager.setLayoutParams(cmlp);
        }
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {
        // The JSON is turned into a string and parsed again as the wrapper type; if it has no
        // "data" key, mCardData becomes null and bindData copes with that.
        CarEntryData data = gson.fromJson(object.toString(),CarEntryData.class);
        mCardData = data.data;
        // The update runs later through HandlerUtils, not inside parseData.
        HandlerUtils.post(new CarInfoUpdateRunnable(this));
    }


    /**
     * Owns the cars pager with its adapter and indicator, and the notice pager with its adapter
     * and layouts; bindData toggles the latter.
     */
    public static class MyViewHolder extends FeedBaseHolder {
        public LoopPagerView carsPager;
        public FeedCarsAdapter carsAdapter;

        public LoopPagerView noticePager;

        public View noticeLayout;

        public View noticeBg;
        public NoticeBarAdapter noticeAdapter;

        /**
         * Holds the height animation that is running, so the next page change can end it before
         * starting another.
         */
        public ValueAnimator animator;

        /**
         * Each adapter is built with its pager before being set on it, and the page listener goes
         * on the inner ViewPager, which receives the this holder.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            carsPager = itemView.findViewById(R.id.cars_loop_pager_view);
            carsAdapter = new FeedCarsAdapter(carsPager);
            carsPager.setAdapter(carsAdapter);
            carsPager.setIndicateView(new RoundArrowIndicateView(carsPager.getContext()));
            carsPager.getViewPager().addOnPageChangeListener(new CarPageChangeListener(this));


            noticeLayout = itemView.findViewById(R.id.notice_layout);
            noticeBg = itemView.findViewById(R.id.notice_bg);
            noticePager = itemView.findViewById(R.id.notice_loop_pager_view);
            noticeAdapter = new NoticeBarAdapter(noticePager);
            noticePager.setAdapter(noticeAdapter);
        }

        /**
         * Ends any running animation first, which jumps it to its final value, then measures the
         * inner ViewPager's current height. The target is carsAdapter.getItemWidth(page) read as
         * dp and converted to px. If both are, for example, 300 px, nothing is animated; otherwise
         * the height moves from start to end over 350 ms.
         */
        public void animateHeight(int page) {
            if (animator != null) {
                animator.end();
                animator = null;
            }
            int start = carsPager.getViewPager().getHeight();
            int end = DensityUtils.convertDpToPx(ServiceRegistry.getAppEnvironment().getApplication(),carsAdapter.getItemWidth(page));
            if (start == end) {
                //animator未取消的情况下，如果滑行到长度相同的页需直接结束
                return;
            }
            animator = new ValueAnimator();
            animator.setIntValues(start,end);
            animator.addUpdateListener(new HeightAnimatorListener(this));
            animator.setDuration(350);
            animator.start();
        }
    }


    /**
     * Outer JSON object; only its "data" member is kept, as mCardData.
     */
    public static class CarEntryData implements Serializable {
        @SerializedName("data")
        public MyCardData data;
    }

    /**
     * noticeInfo has no SerializedName, so Gson fills it only from a JSON key named "noticeInfo";
     * toString leaves it out.
     */
    public static class MyCardData extends FeedBaseCard.MyBaseCardData implements Serializable {
        @SerializedName("cars")
        public CarBasicInfo carBasicInfo;

        @SerializedName("payload")
        public ArrayList<PayloadItem> payload;

        public RpcNoticeInfo noticeInfo;
        @Override
        public String toString() {
            return "MyCardData{" +
                    "cars=" + carBasicInfo +
                    ", payload=" + payload +
                    '}';
        }
    }


    /**
     * One "payload" entry; each field maps to the JSON key of the same name, and the ids are read
     * as long.
     */
    public static class PayloadItem implements Serializable {
        @SerializedName("advancedConf")
        public String advancedConf;

        @SerializedName("id")
        public long id;

        @SerializedName("buName")
        public String buName;

        @SerializedName("buId")
        public long buId;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("needLogin")
        public boolean needLogin;

        @SerializedName("subTitle")
        public String subTitle;

        @SerializedName("url")
        public String url;

        @SerializedName("entryClassId")
        public long entryClassId;

        @SerializedName("markId")
        public long markId;
    }


    /**
     * Notice response; bindData shows a NoticeItem only when its doc, buttonContent and url are
     * all non-empty.
     */
    public static class RpcNoticeInfo extends BaseRpcResult {
        public static class NoticeItem implements Serializable{
            @SerializedName("doc")
            public String doc;
            @SerializedName("buttonContent")
            public String buttonContent;
            @SerializedName("needLogin")
            public boolean needLogin;
            @SerializedName("url")
            public String url;

            /**
             * needLogin is not part of the printed form.
             */
            @Override
            public String toString() {
                return "NoticeItem{" +
                        "doc='" + doc + '\'' +
                        ", buttonContent='" + buttonContent + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }
        }

        public static class Result implements Serializable {
            @SerializedName("hasNewMessage")
            public boolean hasNewMessage;

            @SerializedName("items")
            public ArrayList<NoticeItem> items;

            @Override
            public String toString() {
                return "Result{" +
                        "hasNewMessage=" + hasNewMessage +
                        ", items=" + items +
                        '}';
            }
        }


        @SerializedName("result")
        public Result result;
    }
}
