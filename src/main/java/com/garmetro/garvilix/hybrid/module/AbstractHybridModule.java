/*
 * Base class for bridge modules that dispatch JavaScript calls by name to annotated Java methods
 * and run them on module instances held by the web view. Construction resolves a WebViewHost from
 * the HybridContext and falls back to a mostly inert DefaultHybridContainer. invoke(String, ...)
 * first checks two static caches keyed by JS method name. On a miss it scans the namespace
 * registry, caches the first method whose BridgeMethod annotation lists that name, and calls the
 * second invoke, which picks the argument list from the method's parameter types. The caches are
 * static and concurrent, so a resolution made through one module instance is reused by all of
 * them.
 */
package com.garmetro.garvilix.hybrid.module;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.didi.onehybrid.container.FusionWebView;
import com.garvilix.share.ShareModel;
import com.garmetro.garvilix.hybrid.widget.HybridTitleBar;
import com.garmetro.garvilix.hybrid.widget.WebTitleLeftView;
import com.garmetro.garvilix.hybrid.widget.WebTitleRightView;

import lib.platform.hybrid.ExportModule;
import shared.sdk.hybrid.context.HybridContext;
import fusion.core.container.UpdateUIHandler;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.sdk.hybrid.bridge.NamespaceEntry;
import app.sdk.hybrid.bridge.NamespaceRegistry;
import app.onekey.share.callback.ShareCallbacks;
import app.logging.Logger;
import app.hybrid.cache.CacheStats;
import app.hybrid.cache.WebConfig;
import app.hybrid.bridge.WebViewHost;
import web.filechooser.ChooserIntentBuilder;
import web.filechooser.ChooserLauncher;
import web.filechooser.FileChooserHandler;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class AbstractHybridModule extends ExportModule {

	/**
	 * invoke fills both maps together, and a name is served from the cache only when it is present
	 * in both. Entries are never removed.
	 */
	public static final Map<String, Method> EXPORTED_INTERFACES = new ConcurrentHashMap<>();
	public static final Map<String, Class<?>> EXPORTED_MODULES = new ConcurrentHashMap<>();

	public final Activity mActivity;
	public final WebViewHost mHybridContainer;
	public AbstractHybridModule(HybridContext context) {
		super(context);
		mActivity = context.getActivity();
		// Resolved once here. require and the reflective invoke both reach module instances
		// through this host's web view.
		mHybridContainer = asHybridContainer(context);
	}

	/**
	 * Checks, in order, the context itself, its Activity and its UI handler, and returns the first
	 * that is a WebViewHost. Only when none is does it wrap the context in a
	 * DefaultHybridContainer, and it creates a new wrapper on each such call.
	 */
	public static final WebViewHost asHybridContainer(HybridContext context) {
		if (context instanceof WebViewHost) {
			return (WebViewHost) context;
		}

		if (context.getActivity() instanceof WebViewHost) {
			return (WebViewHost) context.getActivity();
		}

		if (context.getUpdateUIHandler() instanceof WebViewHost) {
			return (WebViewHost) context.getUpdateUIHandler();
		}

		return new AbstractHybridModule.DefaultHybridContainer(context);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public WebViewHost getHybridContainer() {
		return mHybridContainer;
	}

	/**
	 * Returns the called method's result, or null when no registered module exports jsMethod or
	 * the call fails.
	 */
	public final Object invoke(String jsMethod, JSONObject args, JsCallback2 cb) {

		if (EXPORTED_INTERFACES.containsKey(jsMethod) &&
				EXPORTED_MODULES.containsKey(jsMethod)){
			return invoke(EXPORTED_MODULES.get(jsMethod), EXPORTED_INTERFACES.get(jsMethod), args, cb);
		}

		// When several namespaces export the same name, the one reached first in the map's
		// iteration order wins and is cached.
		for (Map.Entry<String, NamespaceEntry> next : NamespaceRegistry.namespaceMap.entrySet()) {
			NamespaceEntry e = next.getValue();
			Method m = e.findMethod(jsMethod);
			if (m == null) {
				continue;
			}
			// A method returned by findMethod is not enough on its own. It must carry BridgeMethod
			// and list jsMethod among its values, otherwise the scan moves on, and an unannotated
			// method is skipped as well.
			BridgeMethod apiMethod = m.getAnnotation(BridgeMethod.class);
			if (apiMethod != null) {
				List<String> listMethods = Arrays.asList(apiMethod.value());
				if (!listMethods.contains(jsMethod)) {
					continue;
				}
				Class<?> clazz = e.getModuleClass();
				EXPORTED_INTERFACES.put(jsMethod, m);
				EXPORTED_MODULES.put(jsMethod, clazz);
				return invoke(clazz, m, args, cb);
			}
		}
		return null;
	}

	/**
	 * Looks up the web view's instance of the given module class. The cast to T is unchecked.
	 */
	public final <T extends ExportModule> T require(Class<T> class_) {
		return (T) mHybridContainer.getWebView().getExportModuleInstance(class_);
	}

	/**
	 * Supports exactly four signatures: (), (JSONObject), (JsCallback2) and (JSONObject,
	 * JsCallback2). Any other shape throws NoSuchMethodException. That exception is caught along
	 * with every other Throwable, logged as a stack trace, and turned into a null return. A
	 * successful call to a void method also returns null.
	 */
	public final Object invoke(Class<?> class_, Method method, JSONObject args, JsCallback2 cb) {

		// The instance comes from the web view, not from this object, so one module can dispatch
		// to methods of another module class.
		Object instance = mHybridContainer.getWebView().getExportModuleInstance(class_);
		Class<?>[] paramTypes = method.getParameterTypes();
		try {
			if (paramTypes == null || paramTypes.length == 0) {
				return method.invoke(instance);
			} else if (paramTypes.length == 1) {
				if (JSONObject.class.equals(paramTypes[0])) {
					return method.invoke(instance, args);
				}
				if (JsCallback2.class.equals(paramTypes[0])) {
					return method.invoke(instance, cb);
				}
			} else if (paramTypes.length == 2) {
				if (JSONObject.class.equals(paramTypes[0]) && JsCallback2.class.equals(paramTypes[1])) {
					return method.invoke(instance, args, cb);
				}
			}
			throw new NoSuchMethodException(method.toString());
		} catch (Throwable e) {
			Logger.getInstance().tracePlain(Log.getStackTraceString(e));
		}
		return null;
	}

	/**
	 * Fallback host used when the context offers no WebViewHost. The activity, module instances,
	 * UI handler and web view come from the wrapped context, and a default HybridModel is built
	 * once. The remaining UI operations do nothing or return null or false.
	 */
	private static final class DefaultHybridContainer implements ChooserLauncher, WebViewHost {

		public final HybridContext host;
		public final HybridModel hybridModel;

		public DefaultHybridContainer(HybridContext host) {
			this.host = host;
			hybridModel = new HybridModel.Builder().build();
		}

		@Override
		public Activity getActivity() {
			return host.getActivity();
		}

		@Override
		public Object getExportModuleInstance(Class class_) {
			return host.getExportModuleInstance(class_);
		}

		@Override
		public UpdateUIHandler getUpdateUIHandler() {
			return host.getUpdateUIHandler();
		}

		@Override
		public FusionWebView getWebView() {
			return host.getWebView();
		}

		/**
		 * Returns a new handler on every call, bound to the context's web view with this wrapper
		 * as the launcher.
		 */
		@Override
		public FileChooserHandler getNavigator() {
			return new FileChooserHandler(getWebView(), this);
		}

		@Override
		public void setProgressVisible(boolean visible) {
		}

		@Override
		public void loadUrl(String url) {
		}

		@Override
		public WebTitleRightView getContentView() {
			return null;
		}

		@Override
		public CacheStats getCacheStats() {
			return null;
		}

		@Override
		public void reload2() {

		}

		@Override
		public HybridTitleBar getTitleBar() {
			return null;
		}

		@Override
		public WebConfig getWebConfig() {
			return null;
		}

		@Override
		public HybridModel getHybridModel() {
			return hybridModel;
		}

		@Override
		public WebTitleLeftView getLoadingView() {
			return null;
		}

		@Override
		public void hideErrorPage() {

		}

		@Override
		public void notifyEvent(String name, int result, String data) {

		}

		@Override
		public void showShare(ShareModel shareModel) {
		}

		@Override
		public void showShareWithCallback(ShareModel shareModel, ShareCallbacks.ShareCallback shareCallback) {

		}

		@Override
		public void onReceivedTitle(String title) {
		}

		@Override
		public void callbackJs(JSONObject result) {
		}

		@Override
		public void closePage() {
		}

		@Override
		public boolean handleUrl(String url) {
			return false;
		}

		@Override
		public void setTitleText(String title) {
		}

		@Override
		public void launch(WebView webView, ValueCallback<Uri[]> filePathCallback, ChooserIntentBuilder builder) {
		}

		@Override
		public void onPageStart(String url) {
		}

		@Override
		public void startIntent(Intent intent) {
		}

		@Override
		public void setBackPressListener(WebViewHost.BackPressListener listener) {
		}

	}

}
