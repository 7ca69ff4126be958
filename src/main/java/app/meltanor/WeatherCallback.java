/*
 * Handles the weather response for MeltaNorLoader. It stores the weather on the loader, retitles
 * the first FeedCarsCard2 in the loader's card list, and forwards success, error and finish to the
 * caller's callback when one was given.
 */
package app.meltanor;

import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.bean.RpcWeatherInfo;
import com.gardenor.card.framework.cardimpl.FeedCarsCard2;

import app.callback.RpcCallback;
import d.e.e.c.mvp.RequestCallbacks;
import simplelist.SimpleListData;

public class WeatherCallback extends RpcCallback<RpcWeatherInfo, RpcWeatherInfo> {
    public final MeltaNorLoader loader;
    public final RequestCallbacks.Callback callback;

    public WeatherCallback(MeltaNorLoader loader, RequestCallbacks.Callback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public RpcWeatherInfo parseResult(RpcWeatherInfo result) {
        // A response without its result part is treated like no response and parsed to null.
        if(result == null || result.result == null){
            return null;
        }
        return result;
    }

    @Override
    public void onData(RpcWeatherInfo weatherInfo) {
        // Stored so later loadCards calls can retitle cards before their own weather request
        // returns.
        loader.weatherInfo = weatherInfo;
        for (FeedBaseCard card : loader.cards) {
            if (card instanceof FeedCarsCard2) {
                ((FeedCarsCard2)card).updateTitle(weatherInfo);
                // Only the first FeedCarsCard2 is retitled, matching the single card that
                // loadCards handles.
                break;
            }
        }
        SimpleListData data = new SimpleListData();
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void notifyError(int code, Exception cause) {
        if (callback != null) {
            callback.onError(code, cause);
        }
    }

    @Override
    public void onFinish() {
        // The base class finishes first, then the caller's onFinish runs.
        super.onFinish();
        if (callback != null) {
            callback.onFinish();
        }
    }
}
