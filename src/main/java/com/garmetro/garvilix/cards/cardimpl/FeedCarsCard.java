/*
 * Shows the user's cars in a looping pager, with a looping pager of notices above it. parseData
 * fills a MyCardData and, on a background thread, pushes its car info to CarInfoManager and
 * refreshes CarInfoStore. Binding passes the card data to the cars adapter, drops notices missing
 * button text, doc or url, and shows the notice strip with the pager pushed down only when some
 * notices remain. While logged out, the bind clears cars and notices from the shared data object
 * itself. The cars pager's height is animated to the selected car's height once scrolling stops.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.util.TextUtil;
import com.didi.unifylogin.api.LoginFacade;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.didiam.foundation.util.DisplayUtil;
import com.didichuxing.didiam.widget.LoopPagerView;
import com.didichuxing.didiam.widget.RoundArrowIndicateView;
import com.didichuxing.xiaojukeji.cube.commonlayer.util.ThreadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube_statistic.event.EventTracker;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.priteren.CarBasicInfo;
import com.garmetro.garvilix.priteren.CarInfoManager;
import com.garmetro.garvilix.priteren.CarInfoStore;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.home.bean.RpcNoticeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class FeedCarsCard extends FeedBaseCard {

    /**
     * Mirrors one payload entry from the JSON; none of its fields are read in this file.
     */
    public static class PayloadItem implements Serializable {

        @SerializedName("id")
        public long id;

        @SerializedName("buId")
        public long buId;

        @SerializedName("entryClassId")
        public long entryClassId;

        @SerializedName("needLogin")
        public boolean needLogin;

        @SerializedName("iconUrl")
        public String iconUrl;

        @SerializedName("url")
        public String url;

        @SerializedName("subTitle")
        public String subTitle;

        @SerializedName("buName")
        public String buName;

        @SerializedName("markId")
        public long markId;

        @SerializedName("advancedConf")
        public String advancedConf;

    }


    public static class MyCardData extends MyBaseCardData implements Serializable {

        @SerializedName("cars")
        public CarBasicInfo carBasicInfo;

        @SerializedName("payload")
        public ArrayList<PayloadItem> payload;

        /**
         * Read by bindCars, which filters its notice items in place.
         */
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
     * Builds both pagers and their adapters once; bindCars only feeds them data and toggles the
     * notice strip.
     */
    public static class CarsHolder extends BaseCardHolder {

        CarsPagerAdapter carsAdapter;
        LoopPagerView carsPager;

        View noticeLayout;
        View noticeBg;
        LoopPagerView noticePager;
        NoticePagerAdapter noticeAdapter;

        public CarsHolder(View itemView) {
            super(itemView);

            carsPager = (LoopPagerView) itemView.findViewById(R.id.cars_loop_pager_view);
            carsAdapter = new CarsPagerAdapter(carsPager);
            carsPager.setAdapter(carsAdapter);
            carsPager.setIndicateView(new RoundArrowIndicateView(carsPager.getContext()));

            carsPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                // Remembered from onPageSelected because onPageScrollStateChanged receives no
                // position; it starts at 0 until the first selection.
                int selectedPosition;
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    selectedPosition = position;
                    // A slide event is sent on each page selection.
                    EventTracker.create().page("home").module("carInfo")
                            .sendSlide();
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // resize the pager to the selected car's height once scrolling settles
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        animateHeight(selectedPosition);
                    }
                }
            });

            noticeLayout = itemView.findViewById(R.id.notice_layout);
            noticeBg = itemView.findViewById(R.id.notice_bg);
            noticePager = (LoopPagerView) itemView.findViewById(R.id.notice_loop_pager_view);
            noticeAdapter = new NoticePagerAdapter(noticePager);
            noticePager.setAdapter(noticeAdapter);
        }

        ValueAnimator heightAnimator;
        /**
         * Ends any running animation first; end() applies its final value through the update
         * listener, so the next animation starts from a settled height.
         */
        public void animateHeight(int position) {
            if (heightAnimator != null) {
                heightAnimator.end();
                heightAnimator = null;
            }

            final int originHeight = carsPager.getViewPager().getHeight();
            // The adapter gives the height in dp, converted here to px. For example, 120 dp on a
            // density-2 screen is 240 px, and if the pager is already 240 px tall no animation
            // runs.
            final int desHeight = DisplayUtil.dp2px(carsAdapter.getItemHeight(position));
            if (originHeight == desHeight) return;

            heightAnimator = new ValueAnimator();
            heightAnimator.setIntValues(originHeight, desHeight);
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    // Casts to FrameLayout.LayoutParams, so the view pager must sit inside a
                    // FrameLayout.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) carsPager.getViewPager().getLayoutParams();
                    lp.height = (int) animation.getAnimatedValue();
                    carsPager.getViewPager().setLayoutParams(lp);
                }
            });

            // Runs for 350 ms; each frame writes the interpolated height into the pager's layout
            // params.
            heightAnimator.setDuration(350);
            heightAnimator.start();

        }

    }



    @Override
    public void onBindView(CardViewHolder holder, int position) {
        bindCars((CarsHolder) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View cardView) {
        return createHolder(cardView);
    }

    public CarsHolder createHolder(View itemView) {
        return new CarsHolder(itemView);
    }

    public void bindCars(CarsHolder holder, int position) {
        // Clears car and notice info on mCardData itself, so they stay null even after login until
        // parseData runs again.
        if (!LoginFacade.getStore().isLoggedIn() && mCardData != null) {
            ((MyCardData) mCardData).carBasicInfo = null;
            ((MyCardData) mCardData).noticeInfo = null;
        }
        holder.carsAdapter.setData((MyCardData) mCardData);

        RpcNoticeInfo noticeInfo = mCardData == null ? null : ((MyCardData) mCardData).noticeInfo;
        boolean show = false;
        // Null info, a null result, null items or an empty list all fall through to the
        // hidden-strip branch below.
        if (noticeInfo != null && noticeInfo.result != null &&
                noticeInfo.result.items != null && noticeInfo.result.items.size() != 0) {
            // drop notices lacking button text, doc or url
            Iterator<RpcNoticeInfo.NoticeItem> it = noticeInfo.result.items.iterator();
            while (it.hasNext()) {
                RpcNoticeInfo.NoticeItem item = it.next();
                if (TextUtil.isEmpty(item.buttonContent) || TextUtil.isEmpty(item.doc) || TextUtil.isEmpty(item.url)) {
                    // Removes items from noticeInfo's own list, so filtered notices are gone for
                    // later binds as well.
                    it.remove();
                }
            }
            if (noticeInfo.result.items.size() > 0) {
                show = true;
                holder.noticeAdapter.setData(noticeInfo);

                holder.noticeLayout.setVisibility(View.VISIBLE);
                holder.noticeBg.setVisibility(View.VISIBLE);
                // The 24.5 dp top margin makes room for the notice strip above the cars pager.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.carsPager.getLayoutParams();
                lp.topMargin = DisplayUtil.dp2px(24.5f);
                holder.carsPager.setLayoutParams(lp);
            }
        }
        // Reached both with no notice info and when every notice was filtered out; resetting the
        // margin to 0 undoes a previous bind on a reused holder.
        if (!show) {
            holder.noticeLayout.setVisibility(View.GONE);
            holder.noticeBg.setVisibility(View.GONE);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.carsPager.getLayoutParams();
            lp.topMargin = 0;
            holder.carsPager.setLayoutParams(lp);
        }
    }

    @Override
    public void parseData(JsonObject obj, Gson gson) {
        // Gson parses the object's JSON text rather than the JsonObject tree.
        mCardData = gson.fromJson(obj.toString(), MyCardData.class);
        // The task reads mCardData when it runs, not when it is posted, so a later parseData call
        // made first would be the data it sees.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                MyCardData data = (MyCardData) mCardData;
                CarBasicInfo carBasicInfo = data == null ? null : data.carBasicInfo;
                if (carBasicInfo != null) {
                    CarInfoManager.getInstance().setCarBasicInfo(carBasicInfo);
                    CarInfoStore.getInstance().refresh(null, 0);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_cars_card;
    }
}
