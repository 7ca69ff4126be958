/*
 * Helpers for ending a flow. navigate starts navigation with a ProcedureCallback that, on each
 * result, adds greatId to the data, maps raw codes with mapCode, forwards to the saved callback
 * and reports the outcome. attachGreatId, convertCode and notifyResult only delegate to
 * putGreatId, mapCode and reportResult.
 */
package flow;

import android.content.Context;

import brick.BrickCallback;
import lifecycle.ResultCallback;
import app.navigation.Navigator;
import velsaza.ui.ActivityExtras;
import report.ReportManager;
import app.scene.component.SceneParams;
import logging.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowUtils {

    /**
     * Creates an object when result is null, then writes the request's greatId under "greatId", or
     * "" when there is no request.
     */
    public static JSONObject putGreatId(JSONObject result, SceneParams request) {
        if (result == null) {
            result = new JSONObject();
        }
        try {
            String id = (request != null ? request.getGreatId() : "");
            result.put("greatId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Only 100 and 101 change: 100 becomes CODE_NAVIGATE (2) and 101 becomes CODE_ERROR (4); any
     * other code, e.g. 0, passes through unchanged.
     */
    public static int mapCode(int code) {
        if (code == 100) {
            code = BrickCallback.CODE_NAVIGATE;
        } else if (code == 101) {
            code = BrickCallback.CODE_ERROR;
        }
        return code;
    }

    /**
     * Builds the report map with code and, only when non-null, the result object.
     */
    public static void reportResult(int code, JSONObject result) {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("code", code);
        if (result != null) {
            args.put("result", result);
        }
        ReportManager.getInstance().report("49", args);
    }

    public static void notifyResult(int result, JSONObject data) {
        reportResult(result, data);
    }

    public static void navigatePending(Context context) {
        navigate(context.getApplicationContext());
    }

    /**
     * Takes the saved result callback out of ActivityExtras and nulls the static field before
     * navigating, so a later navigation cannot deliver to it again; sConfig is left in place.
     */
    public static void navigate(Context context) {
        Logger logger = Logger.create();
        //暂存sConfig和sResultCallback，清空sResultCallback
        SceneParams config = ActivityExtras.sConfig;
        ResultCallback callback = ActivityExtras.sResultCallback;
        ActivityExtras.sResultCallback = null;
        try {
            logger.debug("VelsaZaMiddleActivity Protocol.navigation " + (config != null ? config.toString() : ""));
            final ResultCallback proxy = new ProcedureCallback(config,callback);
            Navigator.navigate(context, "", null, proxy);
        } catch (Exception e) {
            logger.error("VelsaZaMiddleActivity  => " + e.getMessage());
            // If navigation cannot start, the saved callback gets raw 101 directly, without the
            // proxy's greatId, code mapping or report.
            if (callback != null) {
                callback.onResult(101, null);
            }
        }
    }

    public static JSONObject attachGreatId(JSONObject result, SceneParams request) {
        result = putGreatId(result, request);
        return result;
    }

    public static int convertCode(int code) {
        return mapCode(code);
    }

}
