/*
 * Builds the data shown by the country list. filterCountries reads the manager's list and keeps
 * each country that has a name and, when there is search text, whose name contains that text.
 * groupBySection sorts the result by sort_key and cuts it into consecutive sections that share one
 * key, so keys A, A, B give two sections, the A section holding two countries.
 */
package login.country;

import android.text.TextUtils;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryManager;

import app.login.listener.LoginListenerRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryListUtils { // CountryList 的工具类
    public static final String DEFAULT_LANGUAGE = "zh-CN";

    /**
     * 根据 key 过滤出国家列表
     */
    public static List<CountryListResponse.CountryRule> filterCountries(String searchText, String language) {
        List<CountryListResponse.CountryRule> countries = CountryManager.getInstance().getCountryList();
        List<CountryListResponse.CountryRule> filter = new ArrayList<>();

        // A null list from the manager is returned as null, and groupBySection treats it like an
        // empty result.
        if (countries == null) {
            return countries;
        }
        for (CountryListResponse.CountryRule data : countries) {
            if (TextUtils.isEmpty(data.name)) {
                continue;
            }
            // Empty or null search text keeps every named country.
            if (TextUtils.isEmpty(searchText)) {
                filter.add(data);
                continue;
            }
            // Both sides are upper-cased but only the search text is trimmed, so " ina " becomes
            // "INA" and matches "China".
            if (data.name.toUpperCase().contains(searchText.toUpperCase().trim())) { // 根据用户输入的 text 搜索匹配
                filter.add(data);
                continue;
            }
        }
        return filter;
    }

    public static List<CountrySection> groupBySection(String searchText) { // 分组
        String language = null;
        if (LoginListenerRegistry.getVerifyListener() != null) {
            language = LoginListenerRegistry.getVerifyListener().getLanguage();
        }

        List<CountrySection> headerListWithItems = new ArrayList<>();
        List<CountryListResponse.CountryRule> filterList = filterCountries(searchText, language);
        if (filterList != null && filterList.size() > 0) {
            // Sorting puts equal sort_keys next to each other, which the loop needs for one
            // section per key; unsorted input would split a key across several sections.
            Collections.sort(filterList, new CountryRuleComparator());

            // This starting section has a null letter and is never added, so the first non-empty
            // key always opens a new section.
            CountrySection countrySection = new CountrySection();
            for (CountryListResponse.CountryRule countryRule : filterList) {
                // Countries without a sort_key join no section; the comparator already placed them
                // first.
                if (TextUtils.isEmpty(countryRule.sort_key)) {
                    continue;
                }
                if (!countryRule.sort_key.equals(countrySection.letter)) {
                    countrySection = new CountrySection();
                    countrySection.letter = countryRule.sort_key;
                    headerListWithItems.add(countrySection);
                }
                countrySection.countryRules.add(countryRule); // sort_key 相同的 CountryRule 都会被添加到一个 CountrySection 中
            }
        }

        return headerListWithItems;
    }
}
