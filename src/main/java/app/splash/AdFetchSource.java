/*
 * Fetches the splash ad when subscribed. It calls the home API's screen popup request with the
 * common params and takes the returned item if there is one. It then passes that item through
 * PopupHelper under "key_splash" and emits at most one item before completing. An exception thrown
 * here is sent to the subscriber's onError by Observable.create.
 */
package app.splash;

import com.garmetro.garvilix.home.bean.RpcScreenPopup;

import app.home.api.HomeApi;
import app.gateway.params.AmConfig;
import app.home.util2.PopupHelper;
import app.callback.ComponentRegistry;

import java.util.HashMap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class AdFetchSource implements ObservableOnSubscribe<RpcScreenPopup.Item> {
    @Override
    public void subscribe(ObservableEmitter<RpcScreenPopup.Item> emitter) throws Exception {
        HomeApi homeApi = ComponentRegistry.getOrCreate(HomeApi.class, AmConfig.amHost);
        HashMap params = AmConfig.addCommonParams(null);
        RpcScreenPopup popup = homeApi.openScreenPopup(params);
        RpcScreenPopup.Item item = null;
        // A null popup or a null result leaves item null, and that null still goes to selectPopup.
        if (popup != null && popup.result != null) {
            item = popup.result.item;
        }

        item = PopupHelper.selectPopup("key_splash", item);
        if (item != null) {
            emitter.onNext(item);
        }

        emitter.onComplete();
    }
}
