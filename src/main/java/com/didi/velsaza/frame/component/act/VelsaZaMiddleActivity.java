/*
 * Bridges a caller into the GreatWall protocol flow. start launches the activity, and initView
 * reads the shared session info and pending callback, clears the callback, and hands both to
 * ProtocolNavigator through a NavigationListener bound to this activity. The static helpers let
 * that listener reach the private methods. Those methods add the greatId to a result, map internal
 * error codes, and report the outcome as tracking event "49". If navigation throws, the callback
 * gets the mapped failure code directly.
 */
package com.didi.velsaza.frame.component.act;

import android.content.Context;
import android.content.Intent;

import com.didichuxing.diface.act.DFBaseAct;

import sdk.internal.greatwall.callback.ResultCallback;
import sdk.internal.greatwall.frame.component.act.NavigationListener;
import sdk.internal.greatwall.frame.component.navigation.ProtocolNavigator;
import sdk.internal.greatwall.frame.component.session.GreatWallSession;
import sdk.internal.greatwall.frame.model.GreatWallInfo;
import sdk.internal.greatwall.frame.service.EventTracker;
import sdk.internal.greatwall.util.log.GreatWallLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VelsaZaMiddleActivity extends DFBaseAct {

    public GreatWallLogger log = GreatWallLogger.getInstance();

    public static void start(Context context) {
        Intent intent = new Intent(context, VelsaZaMiddleActivity.class);
        // NEW_TASK lets this start from a non-Activity context such as the application context,
        // where Android otherwise refuses to launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Entry points used by NavigationListener
    public static JSONObject attachGreatId(VelsaZaMiddleActivity activity, JSONObject result, GreatWallInfo info) {
        // Delegates to the private instance method, so a null activity here throws
        // NullPointerException.
        return activity.addGreatId(result, info);
    }

    public static int convertCode(VelsaZaMiddleActivity activity, int code) {
        return activity.mapErrorCode(code);
    }

    public static void sendResult(VelsaZaMiddleActivity activity, int code, JSONObject result) {
        activity.reportResult(code, result);
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public int getTitleBarColor() {
        return 0;
    }

    @Override
    public void initView() {
        // Both values come from static session state set elsewhere and may be null; the log line
        // guards info, but the listener receives it as is.
        GreatWallInfo velsaZaInfo = GreatWallSession.currentInfo;
        final ResultCallback callback = GreatWallSession.pendingCallback;

        // the stored callback is consumed once
        GreatWallSession.pendingCallback = null;

        try {
            log.debug("VelsaZaMiddleActivity Protocol.navigation " + (velsaZaInfo == null ? "" : velsaZaInfo.toString()));
            ProtocolNavigator.navigate(this, "", null,new NavigationListener(this, velsaZaInfo, callback));
        } catch (Exception e) {
            log.error("VelsaZaMiddleActivity  => " + e.getMessage());
            if (callback != null) {
                // The internal code 101 is mapped to its result code and passed with no result;
                // with no pending callback, the failure is only logged.
                callback.onResult(mapErrorCode(101), null);
            }
        }
    }

    /**
     * The code is always recorded, while the result key is added only when a result exists.
     */
    private void reportResult(int code, JSONObject result) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        if (result != null) {
            params.put("result", result);
        }
        EventTracker.getInstance().track("49", params);
    }

    /**
     * A null result becomes a fresh object, so callers always get a non-null JSONObject. Null info
     * stores an empty greatId. If put throws, the object is returned without the key.
     */
    private JSONObject addGreatId(JSONObject result, GreatWallInfo info) {
        if (result == null) {
            result = new JSONObject();
        }
        try {
            result.put("greatId", info == null ? "" : info.getGreatId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // maps the internal error codes 100 and 101 to the reported result codes
    private int mapErrorCode(int code) {
        // For example, 100 becomes 2 and 101 becomes 4, while any other code, such as 0, is
        // returned unchanged.
        if (code == 100) {
            code = 2;
        } else if (code == 101) {
            code = 4;
        }
        return code;
    }
}
