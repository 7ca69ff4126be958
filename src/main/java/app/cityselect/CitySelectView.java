/*
 * Screen contract the city presenter drives: showing the city list or a message, plus a query and
 * loading hooks for the picker.
 */
package app.cityselect;

import app.mvp.view.IView;

import com.garvilix.cityselector.City;

import java.util.List;

public interface CitySelectView extends IView {

    public void showCities(List<City> cityList);

    public void showMessage(String message);

    public boolean isOnlyOpenCity();

    public void loadCities(android.os.Bundle savedInstanceState);

    public void showList();
    
}
