/*
 * Runs after every edit of the country search field: shows the clear button only while the field
 * holds text, then regroups the list with the new text and refreshes the adapter.
 */
package login.country;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.didi.unifylogin.country.CountryListActivity;

import net.melsatia.TextWatcherAdapter;

public class SearchTextWatcher extends TextWatcherAdapter {

    public final CountryListActivity activity;

    public SearchTextWatcher(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text of spaces only counts as non-empty, so the button shows, but the filter trims it to
        // "" and every named country still matches.
        if (TextUtils.isEmpty(s)) {
            CountryListActivity.getClearButton(activity).setVisibility(View.GONE);
        } else {
            CountryListActivity.getClearButton(activity).setVisibility(View.VISIBLE);
        }

        // 过滤国家列表
        CountryListActivity.getAdapter(activity).setSections(CountryListUtils.groupBySection(s.toString()));
        CountryListActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
