package apollo.core;

import apollo.core.callback.ApolloCallback;
import apollo.core.data.ToggleResult;

public class ToggleDataListener implements ApolloCallback.GetCallback<ToggleResult> {
    public final DownloadCallbackImpl provider;
    public ToggleDataListener(DownloadCallbackImpl provider) {
        this.provider = provider;
    }

    /**
     * Toggles, version and result are all stored before onDataLoaded, so anything notified reads
     * the new state.
     */
    @Override
    public void onGetData(ToggleResult result) {
        DownloadCallbackImpl.setToggles(provider, result.toggles);
        DownloadCallbackImpl.setVersion(provider, result.version);
        DownloadCallbackImpl.setResult(provider, result);
        DownloadCallbackImpl.onDataLoaded(provider);
    }

    /**
     * A failure leaves the previously stored toggles and version untouched.
     */
    @Override
    public void onFail() {

    }
}
