/*
 * An RxJava consumer that passes a loaded list of insurance cities to a SearchDataSource callback,
 * on whatever thread the observable delivers on.
 */
package insurance.city;

import app.searchbox.SearchDataSource;

import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CityListConsumer implements Consumer<List<InsuranceCityDataProvider.InsuranceCity>> {

    public final SearchDataSource.Callback callback;
    public final InsuranceCityDataProvider provider;

    public CityListConsumer(InsuranceCityDataProvider insuranceCityDataProvider, SearchDataSource.Callback callback) {
        this.provider = insuranceCityDataProvider;
        this.callback = callback;
    }

    @Override
    public void accept(List<InsuranceCityDataProvider.InsuranceCity> list) throws Exception {
        // The list is forwarded unchanged, and an empty list is delivered as it is. The callback
        // must be non-null.
        callback.onItemsLoaded(list);
    }
}
