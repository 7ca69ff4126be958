/*
 * Presenter contract for the city picker: load cities for a launch intent, with the search data
 * source set beforehand.
 */
package app.cityselect;

import android.content.Intent;

import app.mvp.presenter.IPresenter;
import app.searchbox.SearchDataSource;

import com.garvilix.cityselector.City;

public interface CitySelectPresenter extends IPresenter {

    public void loadCities(Intent intent);

    public void setDataSource(SearchDataSource<? extends City> searchDataSource);
}
