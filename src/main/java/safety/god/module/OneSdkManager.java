/*
 * Holds the SDK's client app info and a single event callback in static state. initWithConfig
 * registers the module and stores the app info, after which isInit is true and getAppInfo may be
 * called; getAppInfo checks that precondition. notifyEvent and dispatchEvent pass events on to the
 * callback from setCallback and do nothing until one is set.
 */
package safety.god.module;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.safety.god.fusion.SafetyGodModule;

import app.lib.common.util.ConfigLoader;
import app.util.Preconditions;
import sdk.hybrid.ModuleManager;
import app.safety.sdk.core.AppInfo;
import app.safety.sdk.core.UpgradeConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OneSDK 管理类
 */
public class OneSdkManager {

    public static boolean isInit() {
        return clientAppInfo != null;
    }

    public static UpgradeConfig callback = null;
    public static void notifyEvent(String eventMsg){
        if(callback == null) {
            return;
        }
        // Empty or null messages are dropped without reaching the callback.
        if(TextUtils.isEmpty(eventMsg)) {
            return;
        }
        callback.onEvent(eventMsg);
    }

    @Deprecated
    public static void initModules(Context context) {

        ConfigLoader.init();
        ModuleManager.register("OneSDKModule", SafetyGodModule.class);
    }

    public static void initWithConfig(Context context, @NonNull AppInfo appInfo) {
        initModules(context);
        // The app info is stored after module registration, so isInit becomes true only once the
        // module is registered.
        clientAppInfo = appInfo;
    }

    public static AppInfo clientAppInfo;

    public static String getAppInfo() {
        Preconditions.check(isInit(), "clientAppInfo==null!!!");
        return clientAppInfo.getInfo();
    }

    public static void setCallback(@NonNull UpgradeConfig upgradeConfig) {
        callback = upgradeConfig;
    }

    public static void dispatchEvent(String jsonStr) {
        if (callback == null) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                jsonObject = new JSONObject(jsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback gets null for a null or empty string, or for text that fails to parse as
        // JSON, instead of an exception.
        callback.onEventData(jsonObject);
    }

}
