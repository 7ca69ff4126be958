/*
 * Shows a second kind of car card, built from a "data.items" list of CarInfoItem. parseData maps
 * the whole JSON to MyCardData and posts a CarBasicInfoUpdateRunnable. bindData clears the items
 * when the user is logged out and passes the data to FeedCarsAdapter2. updateTitle builds the card
 * title from the car count and a weather subtitle. Title and more clicks both open
 * "/priteren/car_center" and report the same tracking event, but only for a logged-in user with at
 * least one car.
 */
package com.gardenor.card.framework.cardimpl;

import android.view.View;

import com.didichuxing.cube.widget.LoopPagerView;
import com.didichuxing.cube.widget.RoundArrowIndicateView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.FeedBaseHolder;
import com.gardenor.card.framework.R;
import com.gardenor.card.framework.bean.RpcWeatherInfo;
import com.gardenor.card.framework.card.BaseCard;

import app.util5.StringUtils;
import app.util5.HandlerUtils;
import app.router.ServiceRegistry;
import app.tracking.StatisticTracker;
import app.card.listener.CarBasicInfoUpdateRunnable;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedCarsCard2 extends FeedBaseCard<FeedCarsCard2.MyViewHolder,FeedCarsCard2.MyCardData>{


    /**
     * Does nothing unless mCardData holds at least one item and the user is logged in; it then
     * navigates and reports page "mine", module "carInfo", item "myGarage".
     */
    @Override
    public void onTitleClick(View v) {

        if (mCardData != null && mCardData.data.items != null && mCardData.data.items.size()> 0) {
            if (ServiceRegistry.getUserAccount().isLogin()) {//判断登录态是否跳转
                ServiceRegistry.getRouter()
                        .build("/priteren/car_center")
                        .navigate();
                StatisticTracker.newBuilder().setPage("mine").setModule("carInfo").setItem((Object) "myGarage").report();
            }
        }
    }


    /**
     * Behaves exactly like onTitleClick, so both parts of the title lead to the same garage page
     * with the same event.
     */
    @Override
    public void onMoreClick(View v) {
        if (mCardData != null && mCardData.data.items != null && mCardData.data.items.size()> 0) {
            if (ServiceRegistry.getUserAccount().isLogin()) {//判断登录态是否跳转
                ServiceRegistry.getRouter()
                        .build("/priteren/car_center")
                        .navigate();
                StatisticTracker.newBuilder().setPage("mine").setModule("carInfo").setItem((Object) "myGarage").report();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.feed_cars_card2;
    }


    @Override
    public MyViewHolder createViewHolder(View view) {
        return new MyViewHolder(view);
    }

    @Override
    public void bindData(MyViewHolder holder, int position) {
        // Clearing items on the shared data makes the adapter draw the no-car state, and also
        // makes the click handlers and updateTitle treat the user as having no cars.
        if (!ServiceRegistry.getUserAccount().isLogin()) {//登出状态
            //设置无车样式和空数据 登出状态拦截直接设置无车状态
            mCardData.data.items = null;
        }
        holder.carsAdapter.setCardData(mCardData);
    }

    @Override
    public void parseData(JsonObject object, Gson gson) {
        // Unlike FeedCarsCard, the whole JSON object is the card data, with no outer wrapper.
        mCardData = gson.fromJson(object.toString(),MyCardData.class);
        HandlerUtils.post(new CarBasicInfoUpdateRunnable(this));
    }

    /**
     * Builds a new CardTitle on each call, replacing the previous one. With no cars, the more
     * button is removed and canJump is false; with 3 cars, title2 becomes "(3)" and the more text
     * and url are set. The subtitle joins limitNumber and index with " | " when both are
     * non-blank, uses whichever one is non-blank, and is not set when both are blank or
     * weatherInfo or its result is null.
     */
    public void updateTitle(RpcWeatherInfo weatherInfo) {
        if (!ServiceRegistry.getUserAccount().isLogin() && mCardData != null) {//登出状态
            //设置无车样式和空数据 登出状态拦截直接设置无车状态
            mCardData.data.items = null;
        }
        // When mCardData is still null, cardTitle is left as it was.
        if (mCardData != null) {//避免拦截放行由于时机问题 mCardData还是空的
            cardTitle = new BaseCard.CardTitle();
            cardTitle.title = "我的爱车";
            if (mCardData.data.items == null || mCardData.data.items.size() <= 0) {//有车才集成更多按钮
                cardTitle.moreText = null;
                cardTitle.canJump = false;
                cardTitle.title2 = null;
            } else {
                // canJump is not assigned in this branch, so it keeps the CardTitle default.
                cardTitle.moreText = "我的车库";
                cardTitle.moreUrl = "我的车库";
                cardTitle.title2 = "(" + mCardData.data.items.size() + ")";
            }


            if (weatherInfo != null && weatherInfo.result != null) {
                if (!StringUtils.isBlank(weatherInfo.result.limitNumber) && !StringUtils.isBlank(weatherInfo.result.index)) {
                    cardTitle.subTitle = weatherInfo.result.limitNumber + " | " + weatherInfo.result.index;
                } else if (!StringUtils.isBlank(weatherInfo.result.limitNumber) && StringUtils.isBlank(weatherInfo.result.index)) {
                    cardTitle.subTitle = weatherInfo.result.limitNumber;
                } else if (StringUtils.isBlank(weatherInfo.result.limitNumber) && !StringUtils.isBlank(weatherInfo.result.index)) {
                    cardTitle.subTitle = weatherInfo.result.index;
                }
            }
        }
    }


    /**
     * Maps the top-level "data" object; bindData, updateTitle and the click handlers read
     * mCardData.data without checking it for null.
     */
    public static class MyCardData extends FeedBaseCard.MyBaseCardData implements Serializable {
        @SerializedName("data")
        public CarsData data;
    }

    /**
     * Car list plus "limitCnt"; this file reads only items.
     */
    public static class CarsData {
        @SerializedName("items")
        public ArrayList<CarInfoItem> items;

        @SerializedName("limitCnt")
        public int limitCnt;
    }

    /**
     * Only a cars pager with an indicator; unlike FeedCarsCard it has no page listener and no
     * height animation.
     */
    public static class MyViewHolder extends FeedBaseHolder {
        public LoopPagerView carsPager;
        public FeedCarsAdapter2 carsAdapter;

        public MyViewHolder(View itemView) {
            super(itemView);
            carsPager = itemView.findViewById(R.id.cars_loop_pager_view);
            carsAdapter = new FeedCarsAdapter2(carsPager);
            carsPager.setAdapter(carsAdapter);
            carsPager.setIndicateView(new RoundArrowIndicateView(carsPager.getContext()));
        }
    }

}
