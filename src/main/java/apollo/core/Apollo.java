/*
 * Static entry point for feature toggles: most methods forward to the one ToggleStore held in
 * provider, while the log methods go to HttpRequest and setDebug goes to Logger. setupContext,
 * also reached through init, hands the Context to the store and then to DeviceInfo. A second group
 * of static fields holds the user facts, a params interceptor and a log saver. requestParams
 * builds toggle request params from the first two, and reloadToggles uses it to write log records
 * around a store reload.
 */
package apollo.core;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

import apollo.core.callback.ApolloCallback;
import app.upgrade.util.Logger;
import apollo.core.log.LoggingListener;
import apollo.core.model.BaseToggle;
import apollo.core.net.HealthCheckListener;
import apollo.core.net.HttpRequest;
import apollo.core.request.RequestConfig;
import apollo.core.request.RequestListener;
import app.device.DeviceInfo;

/**
 * Provides access to Apollo toggles.
 */
public class Apollo {
	/**
	 * setupContext casts this field to DefaultToggleStore, so assigning any other
	 * ToggleStore makes setupContext throw ClassCastException.
	 */
	public static ToggleStore provider = new DefaultToggleStore();

	/**
	 * Only delegates, so it shares setupContext's lock on the Apollo class and its cast of
	 * provider.
	 */
	public static void init(Context context) {
		setupContext(context);
	}

	/**
	 * 初始化上下文
	 */
	public static synchronized void setupContext(Context context) {
		((DefaultToggleStore) provider).init(context);
		// Runs after the store has received the Context, inside the same class-level lock, so
		// concurrent setup calls cannot interleave these two steps.
		DeviceInfo.init(context);
	}

	/**
	 * 获取Toggle
	 */
	public static ApolloToggle getToggle(String featureName) {
		return provider.getToggle(featureName);
	}

	/**
	 * 设置开关是否Debug模式
	 */
	public static void setDebug(boolean enabled) {
		// Sets the static Logger.debugEnabled flag, which is shared by the whole process rather
		// than kept per store.
		Logger.debugEnabled = enabled;
	}

	/**
	 * 删除Toggle
	 */
	public static void removeToggle(String featureName) {
		provider.removeToggle(featureName);
	}

	/**
	 * 刷新开关
	 */
	public static void updateToggles(final boolean force) {
		// Same store call as refreshWithTimeout, with no callback object.
		provider.refresh(force, null);
	}

	public static void reload() {
		provider.reload();
	}

	/**
	 * logError
	 */
	public static void logError(String msg) {
		HttpRequest.logError(msg);
	}

	/**
	 * logInfo
	 */
	public static void logInfo(String msg) {
		HttpRequest.logInfo(msg);
	}

	public static void shutdown() {
		provider.shutdown();
	}

	public static void flush() {
		provider.flush();
	}

	/**
	 * 获取Toggle
	 */
	public static ApolloToggle getToggleWithFlag(String featureName, boolean isTimeout) {
		// Passes isTimeout through to the store's two-argument getToggle; what the flag changes is
		// decided there.
		return provider.getToggle(featureName, isTimeout);
	}

	/**
	 * 设置上报回调
	 */
	public static void setLoggingListener(LoggingListener loggingListener) {
		provider.setLoggingListener(loggingListener);
	}

	/**
	 * 获取log日志
	 */
	public static String getLog() {
		return HttpRequest.getLog();
	}

	/**
	 * 获取Toggle是否已经初始化
	 */
	public static boolean isInitialized() {
		return provider.isInitialized();
	}

	public static void setLoadedTask(ToggleLoadedTask s) {
		provider.setLoadedTask(s);
	}

	public static String getToggleValue(String featureName) {
		return provider.getToggleValue(featureName);
	}

	public static void setToggleCheck(ToggleCheck toggleCheck) {
		provider.setToggleCheck(toggleCheck);
	}

	public static String getNamespace() {
		return provider.getNamespace();
	}

	public static void clear() {
		provider.clear();
	}

	public static void setLogEnabled(boolean enabled) {
		HttpRequest.setLogEnabled(enabled);
	}

	public static void setListener(ApolloCallback listener) {
		provider.setListener(listener);
	}

	public static void setRequestListener(RequestListener listener) {
		provider.setRequestListener(listener);
	}

	public static void removeRequestListener(RequestListener listener) {
		provider.removeRequestListener(listener);
	}

	public static void setHealthCheck(HealthCheckListener listener) {
		provider.setHealthCheck(listener);
	}

	public static void setRequestConfig(RequestConfig listener) {
		provider.setRequestConfig(listener);
	}

	public static void addRequestConfig(RequestConfig listener) {
		provider.addRequestConfig(listener);
	}

	public static void setEnabled(boolean isEnable) {
		provider.setEnabled(isEnable);
	}

	public static void refreshWithInterval(boolean force, long interval) {
		// Picks the interval overload of refresh, where refreshWithTimeout picks the callback one.
		provider.refresh(force, interval);
	}

	public static void refreshWithTimeout(boolean force, RefreshCallback timeoutCallback) {
		provider.refresh(force, timeoutCallback);
	}

	public static JSONObject getToggleJson(String featureName) {
		JSONObject json;
		BaseToggle apolloToggle = provider.getToggle(featureName);
		// A missing toggle yields an empty JSONObject instead of null, so callers can query keys
		// without a null check.
		if(apolloToggle != null) {
			json = apolloToggle.toJson();
		}else {
			json = new JSONObject();
		}
		return json;
	}

	public static ApolloToggle getToggleWithParams(String featureName, HashMap<String, String> params) {
		return provider.getToggle(featureName, params);
	}

	public static ApolloToggle getToggleWithParams(String featureName, HashMap<String, String> params, int timeout, int retryCount) {
		return provider.getToggle(featureName, params, timeout, retryCount);
	}

	public static void syncToggle(String featureName, HashMap<String, String> params, int timeout, int retryCount, SyncToggleListener listener) {
		provider.syncToggle(featureName, params, timeout, retryCount, listener);
	}

	/** The user facts of the toggle request (the remote-config SDK's form); null before it is set. */
	public static lib.apollo.ApolloUserInfo configProvider;
	/**
	 * Gets the ParamsBuilder in requestParams after the user facts have been put; null means no
	 * extra params.
	 */
	public static lib.apollo.params.ParamsInterceptor extraParamsAppender;
	/**
	 * Receives the records written by reloadToggles; while it is null, reloadToggles only reloads
	 * the store.
	 */
	public static lib.apollo.log.LogSaver logSaver;

	public static void setConfigProvider(lib.apollo.ApolloUserInfo userInfo) {
		configProvider = userInfo;
	}

	public static void setExtraParamsAppender(lib.apollo.params.ParamsInterceptor appender) {
		extraParamsAppender = appender;
	}

	public static void setLogListener(lib.apollo.log.LogSaver saver) {
		logSaver = saver;
	}

	/** The params a toggle request carries: the user facts, then the app's extra params. */
	public static java.util.Map<String, String> requestParams() {
		// A fresh builder is made on each call, so params never carry over between requests; with
		// both fields null, nothing is put before build.
		lib.apollo.params.ParamsBuilder builder = new lib.apollo.params.ParamsBuilder();
		if (configProvider != null) {
			// Values are read from configProvider on each call, so later changes inside the same
			// user info object show up in the next request without calling setConfigProvider
			// again.
			builder.put("uid", configProvider.getUid())
					.put("city_id", configProvider.getCityId())
					.put("current_city_id", configProvider.getCurrentCityId())
					.put("lat", configProvider.getLatitude())
					.put("lng", configProvider.getLongitude())
					.put("lang", configProvider.getLanguage());
		}
		if (extraParamsAppender != null) {
			// Runs last, so the interceptor sees the builder already holding the user-fact keys.
			extraParamsAppender.intercept(builder);
		}
		return builder.build();
	}

	/**
	 * Loads the toggles again for the current user: the request's params go to the log listener,
	 * then the store reloads; a store that has no toggles after it reports an error record.
	 */
	public static void reloadToggles() {
		if (logSaver != null) {
			// The params record is saved before the reload, so it is written even if reload
			// throws.
			logSaver.saveLog(new lib.apollo.log.LogRecord(requestParams()));
		}
		provider.reload();
		// Initialization is checked only after reload returns; with no log saver a failed load
		// goes unreported.
		if (logSaver != null && !provider.isInitialized()) {
			logSaver.saveErrorLog(new lib.apollo.log.ErrorLogRecord("reload", "toggles not loaded"));
		}
	}
}
