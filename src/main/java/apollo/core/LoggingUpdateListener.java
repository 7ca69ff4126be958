/*
 * Update callback that ignores start and finish. On received data it logs the toggles, writes them
 * and the version into the store, then calls updateDataProvider rather than the onDataLoaded used
 * by the get callbacks in this package.
 */
package apollo.core;

import apollo.core.callback.ApolloCallback;
import apollo.core.data.ToggleResult;
import app.upgrade.util.Logger;

public class LoggingUpdateListener implements ApolloCallback.UpdateCallback<ToggleResult> {

	public final DefaultToggleStore provider;

	public LoggingUpdateListener(DefaultToggleStore provider) {
		this.provider = provider;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onFinish() {

	}

	@Override
	public void onDataReceived(ToggleResult result) {
		Logger.log("apollo", "server data:" + result.toggles.toString());
		DefaultToggleStore.setToggles(provider, result.toggles);
		DefaultToggleStore.setVersion(provider, result.version);
		Logger.log("apollo", "mDataProvider.update");
		DefaultToggleStore.updateDataProvider(provider);
	}
}
