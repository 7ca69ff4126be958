/*
 * On the city-switch dialog's confirm button, applies the fragment's located LBS city with force
 * true, reaching the fragment through the callback's task, so the same-city and open-business
 * guards are bypassed.
 */
package app.home.api;

import android.view.View;

import com.garmetro.garvilix.home.HomeFragment;

public class CityDialogConfirmListener implements View.OnClickListener {

    public final CityChangeCallback callback;

    public CityDialogConfirmListener(CityChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        HomeFragment.selectCityFromFragment(callback.task.fragment,
                HomeFragment.getLbsCity(callback.task.fragment), true);
    }
}
