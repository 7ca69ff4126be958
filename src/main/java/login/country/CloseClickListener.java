/*
 * Click handler that finishes the country list activity it was given, closing the screen without
 * changing the selected country.
 */
package login.country;

import android.view.View;

import com.didi.unifylogin.country.CountryListActivity;

public class CloseClickListener implements View.OnClickListener {

    public final CountryListActivity activity;

    public CloseClickListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
