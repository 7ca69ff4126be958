/*
 * Swaps the hint of the country search field when the field gains or loses focus, using the
 * focused-hint string resource while focused and the normal-hint one otherwise.
 */
package login.country;

import android.view.View;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.country.CountryListActivity;

public class SearchFocusListener implements View.OnFocusChangeListener {

    public final CountryListActivity activity;

    public SearchFocusListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            CountryListActivity.getSearchEdit(activity).setHint(activity.getString(R.string.login_unify_search_focused_hint));
        } else {
            CountryListActivity.getSearchEdit(activity).setHint(activity.getString(R.string.login_unify_search_normal_hint));
        }
    }
}
