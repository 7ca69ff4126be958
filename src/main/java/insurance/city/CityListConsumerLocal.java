/*
 * An RxJava consumer used by CitySelectorService.loadItems. It receives the City list on the main
 * thread and passes it unchanged to the SearchDataSource callback.
 */
package insurance.city;

import app.searchbox.SearchDataSource;

import com.garvilix.cityselector.City;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CityListConsumerLocal implements Consumer<List<City>> {

    public final CitySelectorService service;
    public final SearchDataSource.Callback callback;

    public CityListConsumerLocal(CitySelectorService citySelectorService, SearchDataSource.Callback callback) {
        this.service = citySelectorService;
        this.callback = callback;
    }


    @Override
    public void accept(List<City> cities) throws Exception {
        // There is no filtering or copying, so an empty list reaches the callback as it is.
        callback.onItemsLoaded(cities);
    }
}
