/*
 * One group of the country list: the sort_key shared by its countries, stored as letter, and those
 * countries in sorted order.
 */
package login.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

public class CountrySection {
    public List<CountryListResponse.CountryRule> countryRules = new ArrayList<>();
    public String letter;

    @Override
    public String toString() {
        return "CountrySectionData{" + "countryRules=" + countryRules + ", letter=" + letter + '}';
    }
}
