/*
 * A SearchDataSource backed by the shared CityRepository. getItems reads the repository
 * synchronously. loadItems wraps that read in an Observable that subscribes on the io scheduler
 * and delivers the list to the callback on the Android main thread.
 */
package insurance.city;

import android.annotation.SuppressLint;
import android.content.Intent;

import app.cityselect.CityRepository;
import app.searchbox.SearchDataSource;

import com.garvilix.cityselector.City;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CitySelectorService implements SearchDataSource<City> {
    @Override
    public List<City> getItems(Intent intent) {
        return CityRepository.getInstance().getCities();
    }

    /**
     * This body is empty, so setting items here leaves the repository as it is.
     */
    @Override
    public void setItems(List<City> list) {
    }

    /**
     * The Disposable returned by subscribe is not kept, and SuppressLint hides the lint warning
     * about that.
     */
    @SuppressLint("CheckResult")
    @Override
    public void loadItems(Intent intent, Callback<City> callback) {
        // subscribeOn moves the emitter's getItems call to io wherever it appears in the chain,
        // and observeOn moves delivery to the main thread.
        Observable.create(new CityListEmitterLocal(this, intent))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CityListConsumerLocal(this, callback));
    }

}
