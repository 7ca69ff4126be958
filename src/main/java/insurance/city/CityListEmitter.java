/*
 * An Observable source that, when subscribed, asks the provider for its items for the given Intent
 * and emits them as one list.
 */
package insurance.city;

import android.content.Intent;

import com.garvilix.cityselector.dataprovider.InsuranceCityDataProvider;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CityListEmitter implements ObservableOnSubscribe<List<InsuranceCityDataProvider.InsuranceCity>> {

    public final InsuranceCityDataProvider provider;
    public final Intent intent;

    public CityListEmitter(InsuranceCityDataProvider insuranceCityDataProvider, Intent intent) {
        this.provider = insuranceCityDataProvider;
        this.intent = intent;
    }

    @Override
    public void subscribe(ObservableEmitter<List<InsuranceCityDataProvider.InsuranceCity>> emitter) throws Exception {
        // getItems runs on the subscribing thread, so the subscribeOn scheduler decides where this
        // call runs. Only onNext is called, with no onComplete, so the stream stays open after the
        // single list.
        emitter.onNext(provider.getItems(intent));
    }
}
