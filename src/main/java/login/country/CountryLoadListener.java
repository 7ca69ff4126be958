/*
 * Callback run when countries finish loading: it ignores the list passed in and rebuilds the
 * adapter's sections from the manager with no search text, so every country with a name and a
 * sort_key is shown, then refreshes the list.
 */
package login.country;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryListActivity;
import com.didi.unifylogin.country.CountryManager;

import java.util.List;

public class CountryLoadListener implements CountryManager.CountryCallback {
    public final CountryListActivity activity;

    public CountryLoadListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountriesLoaded(List<CountryListResponse.CountryRule> countryRuleList) {
        CountryListActivity.getAdapter(activity).setSections(CountryListUtils.groupBySection(null)); // 对 Country 实体进行分组
        CountryListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
