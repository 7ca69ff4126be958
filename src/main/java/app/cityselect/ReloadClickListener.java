/*
 * Retry handler that sets the fragment's view state to 4 and asks the presenter to load cities
 * again with the activity's launch intent.
 */
package app.cityselect;

import android.view.View;

import com.garvilix.cityselector.CityFragment;

public class ReloadClickListener implements View.OnClickListener {
    public final CityFragment fragment;
    public ReloadClickListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CityFragment.setViewState(fragment, 4);
        CityFragment.getPresenter(fragment)
                    .loadCities(fragment.getActivity().getIntent());
    }
}
