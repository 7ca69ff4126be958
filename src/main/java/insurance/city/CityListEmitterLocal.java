/*
 * An Observable source for CitySelectorService.loadItems that emits the service's city list once
 * when it is subscribed.
 */
package insurance.city;

import android.content.Intent;

import com.garvilix.cityselector.City;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CityListEmitterLocal implements ObservableOnSubscribe<List<City>> {

    public final CitySelectorService service;
    public final Intent intent;

    public CityListEmitterLocal(CitySelectorService citySelectorService, Intent intent) {

        this.service = citySelectorService;
        this.intent = intent;
    }

    @Override
    public void subscribe(ObservableEmitter<List<City>> emitter) throws Exception {
        // This runs on the io scheduler chosen in loadItems. It emits one value and calls neither
        // onComplete nor onError itself.
        emitter.onNext(service.getItems(intent));
    }

}
