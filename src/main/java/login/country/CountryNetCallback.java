/*
 * Receives the country list RPC result for a CountryManager. On success it stores the countries
 * and md5 in the manager and posts a CountryCallbackRunnable to the main thread, which reads the
 * stored list back and passes it to the callback. On failure it asks the manager to load again
 * while its retry count is below the limit.
 */
package login.country;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;

import app.util.MainThreadPoster;
import app.login.state.LoginLogger;
import app.net.rpc.RpcService;

import java.io.IOException;

public class CountryNetCallback implements RpcService.RpcCallback<CountryListResponse> {  // 拉取国家列表
    public final CountryManager manager;
    public final CountryManager.CountryCallback callback;

    public CountryNetCallback(CountryManager manager, CountryManager.CountryCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CountryListResponse response) {
        // A null response changes nothing and notifies no one.
        if (response == null) {
            return;
        }
        if (response.getCountries() != null) {
            LoginLogger.log("CountryManager- getCountriesFromNet() - onSuccess" + response.getCountries().size());

            // The list must be stored before posting, because the posted runnable reads it from
            // the manager, not from this response.
            CountryManager.setCountries(manager, response.getCountries());
            MainThreadPoster.post(new CountryCallbackRunnable(this)); // 通知监听器
        }
        // An empty md5 leaves the previously stored value in place.
        if (!TextUtils.isEmpty(response.md5)) {
            CountryManager.setMd5(manager, response.md5);
        }
    }

    @Override
    public void onFailure(IOException e) {
        // The retry count is raised before each new request; starting from 0, counts 0, 1 and 2
        // retry and 3 stops.
        if (CountryManager.getRetryCount(manager) < 3) { // 允许失败的次数 - retryCount
            CountryManager.increaseRetryCount(manager);
            manager.loadCountries((CountryManager.CountryCallback) null);
        }
        e.printStackTrace();
        LoginLogger.log("CountryManager- getCountriesFromNet() - onFailure:");

    }
}
