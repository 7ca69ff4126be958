/*
 * Handles the confirm click on the city fragment. When no usable current city is set, it asks the
 * fragment's provider for one instead of confirming. Otherwise it reports the current city to the
 * select listener.
 */
package app.cityselect;

import android.text.TextUtils;
import android.view.View;

import com.garvilix.cityselector.CityFragment;

public class CityConfirmClickListener implements View.OnClickListener {
    public final CityFragment fragment;
    public CityConfirmClickListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A null city or one with an empty name counts as unset. This click then only refills the
        // current city, so confirming takes a later click.
        if (CityFragment.getCurrentCity(fragment) == null
                || TextUtils.isEmpty(
                        CityFragment.getCurrentCity(fragment).name) ) {
            fragment
                    .setCurrentCity(
                            CityFragment.getCurrentCityProvider(fragment)
                                    .provideCity());
        } else if (CityFragment.getSelectListener(fragment) != null) {
            CityFragment.getSelectListener(fragment)
                    .onCitySelected(
                            CityFragment.getCurrentCity(fragment));
        }
    }
}
