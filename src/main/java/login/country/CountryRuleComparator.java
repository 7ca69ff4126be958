/*
 * Orders CountryRules by sort_key with String.compareTo, which compares case-sensitively,
 * character by character.
 */
package login.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import app.util5.StringUtils;

import java.util.Comparator;

public final class CountryRuleComparator implements Comparator<CountryListResponse.CountryRule> {
    @Override
    public int compare(CountryListResponse.CountryRule o1, CountryListResponse.CountryRule o2) {
        // Empty sort_keys order before all non-empty ones; groupBySection drops such entries after
        // sorting.
        if (StringUtils.isEmpty(o1.sort_key) || StringUtils.isEmpty(o2.sort_key)) {
            // Boolean.compare puts false before true, so an empty key against a non-empty one
            // gives -1, and two empty keys give 0.
            return Boolean.compare(!StringUtils.isEmpty(o1.sort_key), !StringUtils.isEmpty(o2.sort_key));
        }
        return o1.sort_key.compareTo(o2.sort_key);
    }
}
