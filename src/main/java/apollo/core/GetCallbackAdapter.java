/*
 * Get callback that, on data, writes the result's toggles and version into the store and calls
 * onDataLoaded before notifying the optional RefreshCallback. On failure it leaves the store
 * untouched and still calls onFinish, so the callback fires either way.
 */
package apollo.core;

import apollo.core.callback.ApolloCallback;
import apollo.core.data.ToggleResult;
import app.upgrade.util.Logger;

public class GetCallbackAdapter implements ApolloCallback.GetCallback<ToggleResult> {

	public final RefreshCallback callback;
	public final DefaultToggleStore provider;

	public GetCallbackAdapter(DefaultToggleStore provider, RefreshCallback callback) {
		this.provider = provider;
		this.callback = callback;
	}

	@Override
	public void onGetData(ToggleResult input) {
		Logger.log("apollo", "IGetCallback onGetData: " + input);
		DefaultToggleStore.setToggles(provider, input.toggles);
		DefaultToggleStore.setVersion(provider, input.version);
		DefaultToggleStore.onDataLoaded(provider);
		if (callback != null) {
			callback.onFinish();
		}
	}

	@Override
	public void onFail() {
		Logger.log("apollo", "IGetCallback onFail");
		if (this.callback != null) {
			this.callback.onFinish();
		}
	}
}
