/*
 * Stand-in for the sign-in SDK's country list (the SDK itself can't be had): the countries a phone
 * number may belong to, the one in use (China, +86, by default) and the one picked in the list.
 */
package com.didi.unifylogin.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CountryManager {
    private static final CountryManager INSTANCE = new CountryManager();
    private final List<CountryListResponse.CountryRule> countries = new ArrayList<>();
    private CountryListResponse.CountryRule current;

    private CountryManager() {
        CountryListResponse.CountryRule china = new CountryListResponse.CountryRule();
        china.country_id = 156;
        china.calling_code = "+86";
        china.name = "China";
        china.sort_key = "Z";
        china.format = "3,4,4";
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

    public String getCountryName() {
        return current.name;
    }
}
