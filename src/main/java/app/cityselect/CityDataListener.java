/*
 * Applies search-box events to the city fragment's list and view state. Search results replace the
 * adapter's cities with a flat, ungrouped list. Default results restore the grouped list, and
 * cleared records empty it; each of these first checks that the list view and adapter exist. The
 * remaining events only switch the view state or close the hosting activity.
 */
package app.cityselect;

import com.garvilix.cityselector.City;
import com.garvilix.cityselector.CityFragment;
import com.garmetro.garvilix.searchbox.framework.Record;

import app.searchbox.SearchView;

import java.util.ArrayList;
import java.util.List;

public class CityDataListener implements SearchView<City> {
    public final CityFragment fragment;

    public CityDataListener(CityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchResult(String keyword, List<City> cities,
            List<Record> records) {
        // Results that arrive before the list view or adapter exist are dropped, and the view
        // state is left unchanged.
        if (CityFragment.getListView(fragment) == null
                || CityFragment.getAdapter(fragment) == null) {
            return;
        }
        CityFragment
                .setViewState(fragment, 3);
        // Locking the adapter keeps the clear, filter, append and notify sequence from
        // interleaving with other code that locks the same adapter.
        synchronized (CityFragment.getAdapter(fragment)) {
            List<City> cityList = new ArrayList<City>();
            CityFragment.getAdapter(
                    fragment).setShowGroups(false);
            CityFragment.getAdapter(
                    fragment).clearCities();
            // only cities with the business open are listed for this provider type
            if (CitySelectorConstants.CITY_TYPE_3 == fragment.providerType) {
                for (City city : cities) {
                    // Null entries are skipped. For example, of three results where only one has
                    // openBizForWrapper set, only that one is appended.
                    if (null != city
                            && city.openBizForWrapper) {
                        cityList.add(city);
                    }
                }
            } else {
                // Other provider types pass the result list to the adapter without filtering.
                cityList = cities;
            }
            CityFragment.getAdapter(
                    fragment).appendCities(cityList);
            CityFragment.getAdapter(
                    fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onRecords(String keyword,
            List<Record> records) {
        if (CityFragment.getListView(fragment) != null
                && CityFragment.getAdapter(fragment) != null) {
            CityFragment
                    .setViewState(fragment, 0);
            CityFragment.getAdapter(
                    fragment).clearCities();
            CityFragment.getAdapter(
                    fragment).setShowGroups(false);
            CityFragment.getAdapter(
                    fragment).notifyDataSetChanged();
        }
    }

    @Override
    public void onClose() {
        // Closing the search box finishes the whole hosting activity, not just the fragment.
        fragment.getActivity().finish();
    }

    @Override
    public void onNoResult() {
        CityFragment.setViewState(fragment, CityFragment.STATE_NO_RESULT);
    }

    @Override
    public void onSearching() {
        CityFragment.setViewState(fragment, 1);
    }

    @Override
    public void onExtraResult(String keyword, List cities, List<Record> records) {

    }

    @Override
    public void onFocusChange(boolean hasFocus) {
        if (CityFragment.getListView(fragment) != null
                && CityFragment.getAdapter(fragment) == null) {

        }
    }

    @Override
    public void onDefaultResult(String keyword, List<City> citys, List<Record> records) {
        if (CityFragment.getListView(fragment) != null
                && CityFragment.getAdapter(fragment) != null) {
            CityFragment
                    .setViewState(fragment, 2);
            // The old cities are cleared before the default list is appended, so entries never
            // pile up across repeated events.
            CityFragment.getAdapter(
                    fragment).clearCities();
            CityFragment.getAdapter(
                    fragment).setShowGroups(true);
            CityFragment.getAdapter(
                    fragment).appendCities(citys);
            CityFragment.getAdapter(
                    fragment).notifyDataSetChanged();
        }
    }

}
