/*
 * Rx source that records one service in a HistoryServiceManager's history map and saves that map
 * to preferences. On subscribe it adds the service under its name only when the name is absent. It
 * then writes the whole map asynchronously under the manager's history key in the
 * allHistoryServices store. It never calls onNext, onComplete or onError on the emitter.
 */
package app.ui.input;

import com.garmetro.garvilix.global.util.HistoryServiceManager;

import app.config3.AmConfig;

import java.util.LinkedHashMap;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class HistoryWriter implements ObservableOnSubscribe<Object> {
	public final String serviceName;
	public final String displayName;
	public final String iconUrl;
	public final boolean isDefault;
	public final HistoryServiceManager manager;

	public HistoryWriter(HistoryServiceManager manager, String serviceName, String displayName, String iconUrl, boolean isDefault) {
		this.manager = manager;
		this.serviceName = serviceName;
		this.displayName = displayName;
		this.iconUrl = iconUrl;
		this.isDefault = isDefault;
	}

	@Override
	public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
		LinkedHashMap<String, HistoryServiceManager.DiDiService> dict = HistoryServiceManager.getServiceMap(manager);
		// An entry already stored under this name is left as it is, so new display name, icon or
		// default values are not applied to it.
		if (dict.containsKey(serviceName)) {
			dict.get(serviceName);
		} else {
			dict.put(serviceName, new HistoryServiceManager.DiDiService(serviceName, displayName, iconUrl, isDefault));
		}
		String key = HistoryServiceManager.getHistoryKey(manager);
		AmConfig.current().switchPreferences("allHistoryServices").putObjectAsync(key, dict);
	}
}
