/*
 * Handles a tap on a country list row: section header rows are ignored, while a country row
 * becomes the selected country in the shared CountryManager instance, the adapter is refreshed and
 * the activity closes.
 */
package login.country;

import android.view.View;
import android.widget.AdapterView;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;
import com.didi.unifylogin.country.CountryListActivity;
import com.didi.unifylogin.country.CountryManager;

public class CountryItemClickListener implements AdapterView.OnItemClickListener {

    public final CountryListActivity activity;

    public CountryItemClickListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CountryListActivity.getAdapter(activity).isSectionHeader(position)) {
            return;
        }

        // The cast relies on every non-header adapter item being a CountryRule.
        CountryManager.getInstance().setSelectedCountry((CountryListResponse.CountryRule) CountryListActivity.getAdapter(activity).getItem(position));
        CountryListActivity.getAdapter(activity).notifyDataSetChanged();
        activity.finish();
    }

}
