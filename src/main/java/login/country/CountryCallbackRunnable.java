/*
 * Runnable that CountryNetCallback posts to the main thread after a successful fetch; it reads the
 * list back from the manager and hands it to the stored callback.
 */
package login.country;

import com.didi.unifylogin.country.CountryManager;

public class CountryCallbackRunnable implements Runnable {
    public final CountryNetCallback netCallback;

    public CountryCallbackRunnable(CountryNetCallback netCallback) {
        this.netCallback = netCallback;
    }

    @Override
    public void run() {
        // A load started with a null callback has no one to tell.
        if (netCallback.callback != null) {
            netCallback.callback.onCountriesLoaded(CountryManager.getCountries(netCallback.manager)); // 通知监听器
        }
    }
}
