/*
 * Turns a tap on a list row into a city selection reported to the fragment's select listener.
 */
package app.cityselect;

import android.view.View;
import android.widget.AdapterView;

import com.garvilix.cityselector.CityFragment;

public class CityItemClickListener implements
        AdapterView.OnItemClickListener {
    public final CityFragment fragment;
    public CityItemClickListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Header rows count in the list position but not in the adapter, so the header count is
        // subtracted. For example, with one header, position 3 maps to adapter item 2.
        if (CityFragment.getSelectListener(fragment) != null
            && CityFragment.getAdapter(fragment) != null) {
            CityFragment.getSelectListener(fragment)
                .onCitySelected(
                        CityFragment.getAdapter(fragment)
                                .getItem(
                                        position
                                                - CityFragment.getListView(
                                                        fragment).getHeaderViewsCount()));
        }
    }
}
