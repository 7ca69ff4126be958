/*
 * Drives the data requests behind the car cards in a feed list. loadCards scans cards for the
 * first FeedCarsCard or FeedCarsCard2 and takes that card's car list. It then fires per-car
 * requests through CachedCarInfoRepository; for a FeedCarsCard2 it also fetches weather and
 * refreshes insurance. Each request gets its own callback object holding this loader and the
 * caller's callback, so several onSuccess or onError calls can reach one caller. WeatherCallback
 * writes weatherInfo back into this loader.
 */
package app.meltanor;

import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.bean.RpcWeatherInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;
import com.gardenor.card.framework.cardimpl.FeedCarsCard2;

import app.addcar.CachedCarInfoRepository;
import app.callback.ComponentRegistry;
import app.gateway.params.AmConfig;
import d.z.d.n.mine.ChefuApi;
import d.e.e.c.mvp.RequestCallbacks;
import simplelist.SimpleListContract;
import simplelist.SimpleListData;

import java.util.ArrayList;

/**
 * 车辆卡片加载器
 */
public abstract class MeltaNorLoader implements SimpleListContract.DataLoader {
    /**
     * Set from outside; loadCards copies it into a FeedCarsCard's data.
     */
    public FeedCarsCard.RpcNoticeInfo noticeInfo;
    public RpcWeatherInfo weatherInfo;
    public ArrayList<FeedBaseCard> cards = new ArrayList<>();

    /**
     * 加载天气
     */
    public void loadWeather(final RequestCallbacks.Callback<SimpleListData> responseCallback) {
        // The ChefuApi instance is looked up or built on each call, keyed by the interface and
        // AmConfig.amHost.
        ChefuApi car = ComponentRegistry.getOrCreate(ChefuApi.class, AmConfig.amHost);
        car.getWeather(AmConfig.addCommonParams(null), new WeatherCallback(this, responseCallback));
    }

    /**
     * 加载车辆卡片
     */
    public void loadCards(final RequestCallbacks.Callback<SimpleListData> responseCallback) {
        // 找到第一张车辆卡片中的车辆
        ArrayList<CarInfoItem> carsToQuery = null;
        boolean loadWeather = false;
        boolean updateInsurance = false;
        // Only the first car card in list order is handled: both branches break, so later car
        // cards are ignored.
        for (FeedBaseCard m : cards) {
            if (m instanceof FeedCarsCard) {
                FeedCarsCard.MyCardData cardData = ((FeedCarsCard) m).mCardData;
                if (cardData != null) {
                    cardData.noticeInfo = noticeInfo;
                    if (cardData.carBasicInfo != null) {
                        ArrayList<CarInfoItem> cars = cardData.carBasicInfo.items;
                        if (cars != null && cars.size() > 0) {
                            carsToQuery = cardData.carBasicInfo.items;
                        }
                    }
                }
                break;
            } else if (m instanceof FeedCarsCard2) {
                ((FeedCarsCard2) m).updateTitle(weatherInfo);
                // Set even when the card has no data, so weather is requested for any
                // FeedCarsCard2 found.
                loadWeather = true;
                FeedCarsCard2.MyCardData cardData = ((FeedCarsCard2) m).mCardData;
                if (cardData != null) {
                    ArrayList<CarInfoItem> cars = cardData.data.items;
                    if (cars != null && cars.size() > 0) {
                        for (CarInfoItem car : cardData.data.items) {
                            car.position = "tab";
                        }
                        updateInsurance = true;
                        carsToQuery = cardData.data.items;
                    }
                }
                break;
            }
        }
        if (loadWeather) {
            loadWeather(responseCallback);
        }

        // Example: a FeedCarsCard2 with two cars yields one weather request, two wz queries and
        // two insurance updates, giving five callbacks that share responseCallback. A FeedCarsCard
        // with two cars yields only the two wz queries.
        if (carsToQuery != null) {
            for (int i = 0; i < carsToQuery.size(); i++) {
                CachedCarInfoRepository.getInstance().queryWzCarInfo(
                        new WzCarInfoCallback(this, responseCallback), carsToQuery.get(i));

                if (updateInsurance) {
                    CachedCarInfoRepository.getInstance().updateInsuranceInfo(
                            new CarInsuranceCallback(this, responseCallback), carsToQuery.get(i));
                }
            }
        }
    }
}
