/*
 * Get callback that writes the result's toggles, version and the whole result object into the
 * store, then calls onDataLoaded. A failed fetch is ignored and leaves the store as it was.
 */
package apollo.core;

import apollo.core.callback.ApolloCallback;
import apollo.core.data.ToggleResult;

public class ToggleDataListener implements ApolloCallback.GetCallback<ToggleResult> {
    public final DefaultToggleStore provider;
    public ToggleDataListener(DefaultToggleStore provider) {
        this.provider = provider;
    }

    @Override
    public void onGetData(ToggleResult result) {
        DefaultToggleStore.setToggles(provider, result.toggles);
        DefaultToggleStore.setVersion(provider, result.version);
        DefaultToggleStore.setResult(provider, result);
        DefaultToggleStore.onDataLoaded(provider);
    }

    @Override
    public void onFail() {

    }
}
