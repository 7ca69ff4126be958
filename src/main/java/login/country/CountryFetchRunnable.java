/*
 * Runnable that starts a network load of countries only when the manager holds no loaded list; a
 * null or empty list triggers the load, and a filled list makes run do nothing.
 */
package login.country;

import com.didi.unifylogin.country.CountryManager;

import java.util.List;

public class CountryFetchRunnable implements Runnable { // 拉取国家列表

    public final CountryManager manager;

    public CountryFetchRunnable(CountryManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // 国家列表为空时重新获取
        List list = CountryManager.getLoadedCountries(manager);
        if (list == null || list.size() <= 0) { // 从网络获取
            manager.loadCountries((CountryManager.CountryCallback) null);
        }
    }

}
