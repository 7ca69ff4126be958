/*
 * Stand-in for the sign-in SDK's country list (the SDK itself can't be had): the countries a phone
 * number may belong to (China, +86, until the server's list is loaded), the one in use and the one
 * picked in the list; the server's list comes through the app's request client.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CountryManager {
    private static final CountryManager INSTANCE = new CountryManager();
    private final List<CountryListResponse.CountryRule> countries = new ArrayList<>();
    private CountryListResponse.CountryRule current;
    /** The server's list once loaded, else null. */
    private List<CountryListResponse.CountryRule> loaded;
    private String md5;
    private int retryCount;

    /** Told of the countries once the server's list has come. */
    public interface CountryCallback {
        void onCountriesLoaded(List<CountryListResponse.CountryRule> countries);
    }

    private CountryManager() {
        CountryListResponse.CountryRule china = new CountryListResponse.CountryRule();
        china.country_id = 156;
        china.calling_code = "+86";
        china.name = "中国";
        china.sort_key = "Z";
        china.format = "XXX XXXX XXXX";
        countries.add(china);
        current = china;
    }

    public static CountryManager getInstance() {
        return INSTANCE;
    }

    public List<CountryListResponse.CountryRule> getCountryList() {
        return countries;
    }

    public void setCountryList(List<CountryListResponse.CountryRule> list) {
        if (list != null && !list.isEmpty()) {
            countries.clear();
            countries.addAll(list);
        }
    }

    /** The rule of the given country id, or null when it is not in the list. */
    public CountryListResponse.CountryRule getCountryRule(int countryId) {
        for (CountryListResponse.CountryRule rule : countries) {
            if (rule.country_id == countryId) {
                return rule;
            }
        }
        return null;
    }

    public CountryListResponse.CountryRule getCountryRule() {
        return current;
    }

    public CountryListResponse.CountryRule getCurrentCountry() {
        return current;
    }

    public void setCurrentCountry(CountryListResponse.CountryRule rule) {
        if (rule != null) {
            current = rule;
        }
    }

    public void setSelectedCountry(CountryListResponse.CountryRule rule) {
        setCurrentCountry(rule);
    }

    public int getCountryId() {
        return current.country_id;
    }

    public String getCountryCode() {
        return current.calling_code;
    }

    /** Asks the server for its country list; the callback hears of it on the main thread. */
    public void loadCountries(CountryCallback callback) {
        android.content.Context context = login.api.LoginManager.getContext();
        app.core.login.base.net.CaptchaVerifyRequester.getInstance(context).getCountryList(
                new com.didi.unifylogin.base.net.pojo.request.CountryRequseParam(context),
                new login.country.CountryNetCallback(this, callback));
    }

    public static List<CountryListResponse.CountryRule> getCountries(CountryManager manager) {
        return manager.countries;
    }

    public static List<CountryListResponse.CountryRule> getLoadedCountries(CountryManager manager) {
        return manager.loaded;
    }

    public static void setCountries(CountryManager manager, List<CountryListResponse.CountryRule> list) {
        manager.loaded = list;
        manager.setCountryList(list);
    }

    public static void setMd5(CountryManager manager, String md5) {
        manager.md5 = md5;
    }

    public static int getRetryCount(CountryManager manager) {
        return manager.retryCount;
    }

    public static void increaseRetryCount(CountryManager manager) {
        manager.retryCount++;
    }
}
