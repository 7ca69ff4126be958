/*
 * Shows the user's cars in a looping pager, with a header whose title, count, more link and
 * subtitle come from the car list and weather info. parseData fills MyCardData from JSON. On a
 * background thread, it then wraps the items and limitCnt in a new CarBasicInfo for CarInfoManager
 * and refreshes CarInfoStore. applyWeatherInfo rewrites the header fields of that same data
 * object, and it and bindCars2 both clear the car list when the user is logged out. Header clicks
 * open the car garage only when cars exist and the user is logged in, and each such open is
 * tracked.
 */
package com.garmetro.garvilix.cards.cardimpl;

import android.view.View;

import com.didi.unifylogin.api.LoginFacade;
import com.didichuxing.didiam.foundation.card.CardViewHolder;
import com.didichuxing.didiam.widget.LoopPagerView;
import com.didichuxing.didiam.widget.RoundArrowIndicateView;
import com.didichuxing.xiaojukeji.cube.commonlayer.util.StringUtil;
import com.didichuxing.xiaojukeji.cube.commonlayer.util.ThreadUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.garvilix.cube_statistic.event.EventTracker;
import com.garmetro.garvilix.AppRouter;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.priteren.CarBasicInfo;
import com.garmetro.garvilix.priteren.CarInfoItem;
import com.garmetro.garvilix.priteren.CarInfoManager;
import com.garmetro.garvilix.priteren.CarInfoStore;
import com.garmetro.garvilix.cards.BaseCardHolder;
import com.garmetro.garvilix.cards.FeedBaseCard;
import com.garmetro.garvilix.my.bean.RpcWeatherInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedCarsCard2 extends FeedBaseCard {

    public static class MyCardData extends MyBaseCardData implements Serializable {

        @SerializedName("items")
        public ArrayList<CarInfoItem> items;

        /**
         * Copied unchanged into CarBasicInfo.limitCnt by parseData.
         */
        @SerializedName("limitCnt")
        public int limitCnt;

    }

    public static class CarsHolder2 extends BaseCardHolder {

        CarsPagerAdapter2 carsAdapter;
        LoopPagerView carsPager;

        public CarsHolder2(View itemView) {
            super(itemView);

            carsPager = (LoopPagerView) itemView.findViewById(R.id.cars_loop_pager_view);
            carsAdapter = new CarsPagerAdapter2(carsPager);
            carsPager.setAdapter(carsAdapter);
            carsPager.setIndicateView(new RoundArrowIndicateView(carsPager.getContext()));
        }

    }



    @Override
    public void onBindView(CardViewHolder holder, int position) {
        bindCars2((CarsHolder2) holder, position);
    }

    @Override
    public CardViewHolder createViewHolder(View cardView) {
        return createHolder(cardView);
    }

    public CarsHolder2 createHolder(View itemView) {
        return new CarsHolder2(itemView);
    }

    public void bindCars2(CarsHolder2 holder, int position) {
        // Clears the stored list itself, so it stays null after login until the next parseData.
        if (!LoginFacade.getStore().isLoggedIn()) {
            ((MyCardData) mCardData).items = null;
        }
        holder.carsAdapter.setData((MyCardData) mCardData);
    }

    @Override
    public void parseData(JsonObject obj, Gson gson) {
        mCardData = gson.fromJson(obj.toString(), MyCardData.class);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                if (mCardData != null) {
                    // A new CarBasicInfo is built on every run; its items field refers to the same
                    // list object as the card data.
                    CarBasicInfo carBasicInfo = new CarBasicInfo();
                    carBasicInfo.limitCnt = ((MyCardData) mCardData).limitCnt;
                    carBasicInfo.items = ((MyCardData) mCardData).items;
                    CarInfoManager.getInstance().setCarBasicInfo(carBasicInfo);
                    CarInfoStore.getInstance().refresh(null, 0);
                }
            }
        });
    }

    public void applyWeatherInfo(RpcWeatherInfo weatherInfo) {
        if (!LoginFacade.getStore().isLoggedIn() && mCardData != null) {
            ((MyCardData) mCardData).items = null;
        }
        if (mCardData != null) {
            ((MyCardData) mCardData).title = "我的爱车";
            // Example: three cars give title2 "(3)"; no cars clear moreText and title2 and set
            // canJump to false.
            if (((MyCardData) mCardData).items != null && ((MyCardData) mCardData).items.size() > 0) {
                ((MyCardData) mCardData).moreText = "我的车库";
                ((MyCardData) mCardData).moreUrl = "我的车库";
                ((MyCardData) mCardData).title2 = "("+((MyCardData) mCardData).items.size()+")";
            } else {
                ((MyCardData) mCardData).moreText = null;
                ((MyCardData) mCardData).canJump = false;
                ((MyCardData) mCardData).title2 = null;
            }
            // subtitle shows the plate limit and the weather index, whichever are present
            if (weatherInfo != null && weatherInfo.result != null) {
                // Example: limitNumber "4,9" and index "good" give "4,9 | good"; only one present
                // gives that one alone. When both are empty, subTitle keeps its previous value.
                if (!StringUtil.isEmpty(weatherInfo.result.limitNumber) && !StringUtil.isEmpty(weatherInfo.result.index)) {
                    ((MyCardData) mCardData).subTitle = weatherInfo.result.limitNumber + " | " + weatherInfo.result.index;
                } else if (!StringUtil.isEmpty(weatherInfo.result.limitNumber) && StringUtil.isEmpty(weatherInfo.result.index)) {
                    ((MyCardData) mCardData).subTitle = weatherInfo.result.limitNumber;
                } else if (StringUtil.isEmpty(weatherInfo.result.limitNumber) && !StringUtil.isEmpty(weatherInfo.result.index)) {
                    ((MyCardData) mCardData).subTitle = weatherInfo.result.index;
                }
            }
        }
    }
    @Override
    public void openUrl(View view, MyBaseCardData cardData) {
        // With no cars or no login, the click does nothing and sends no tracking event.
        if (mCardData != null && ((MyCardData) mCardData).items != null && ((MyCardData) mCardData).items.size() > 0
                && LoginFacade.getStore().isLoggedIn()) {
            AppRouter.getInstance().openCarGarage(view.getContext(), (String) null);
            EventTracker.create().page("mine").module("carInfo")
                    .element((Object) "myGarage").sendClick();
        }
    }
    /**
     * Uses the same condition and action as openUrl, so the title and the more link behave the
     * same.
     */
    @Override
    public void openMoreUrl(View view, MyBaseCardData cardData) {
        if (mCardData != null && ((MyCardData) mCardData).items != null && ((MyCardData) mCardData).items.size() > 0
                && LoginFacade.getStore().isLoggedIn()) {
            AppRouter.getInstance().openCarGarage(view.getContext(), (String) null);
            EventTracker.create().page("mine").module("carInfo")
                    .element((Object) "myGarage").sendClick();
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.feed_cars_card2;
    }
}
