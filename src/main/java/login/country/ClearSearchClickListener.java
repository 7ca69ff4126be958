/*
 * Click handler that empties the search field of the given country list activity by setting its
 * text to an empty string.
 */
package login.country;

import android.view.View;

import com.didi.unifylogin.country.CountryListActivity;

public class ClearSearchClickListener implements View.OnClickListener {

    public final CountryListActivity activity;

    public ClearSearchClickListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CountryListActivity.getSearchEdit(activity).setText("");
    }
}
