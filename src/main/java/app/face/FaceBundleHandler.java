/*
 * Builds the parameter bundle and the extras map for a face step, with no shared state between the
 * two methods. buildParams takes the session id and card list from the nested "keyFACE" bundle,
 * and the token, biz code and debug settings from the top level. It also adds a JSON string of app
 * version, the IMEI from SystemUtil and device model under DATA. getExtras wraps cardId and
 * userName into a JSON string under DATA.
 */
package app.face;

import android.os.Bundle;

import com.didi.sdk.util.SystemUtil;

import app.factories.annotation.AutoRegister;
import app.device.DeviceInfo;
import app.nortanix.spi.NortaNixSpi;
import app.procedure.ProcedureBundler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@AutoRegister(alias = FaceBundleHandler.ALIAS, value = NortaNixSpi.class)
public class FaceBundleHandler implements NortaNixSpi {
    public static final String ALIAS = "FACE";

    @Override
    public Bundle buildParams(Bundle params) {
        Bundle bundle = new Bundle();
        // Precondition: params must contain a "keyFACE" bundle, since faceBundle is used without a
        // null check.
        Bundle faceBundle = params.getBundle("keyFACE");
        bundle.putString("sessionId", faceBundle.getString("sessionId"));
        bundle.putString(ProcedureBundler.TOKEN, params.getString(ProcedureBundler.TOKEN));
        bundle.putInt(ProcedureBundler.BIZ_CODE, params.getInt(ProcedureBundler.BIZ_CODE));
        bundle.putBoolean(ProcedureBundler.DEBUG, params.getBoolean(ProcedureBundler.DEBUG));
        // Falls back to "" when no debug environment was supplied.
        bundle.putString(ProcedureBundler.DEBUG_ENV, params.getString(ProcedureBundler.DEBUG_ENV, ""));

        int versionCode = DeviceInfo.getVersionCode();
        String ddfp = SystemUtil.getIMEI();
        String model = DeviceInfo.getModel();
        JSONObject clientExt = new JSONObject();
        // A JSONException is printed and swallowed, leaving clientExt with whatever keys were
        // added before the failure.
        try {
            clientExt.put(ProcedureBundler.APP_VERSION, versionCode);
            clientExt.put(ProcedureBundler.DDFP, ddfp);
            clientExt.put(ProcedureBundler.MODEL, model);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The card list is copied only when the value is a List, and its elements are taken as
        // strings; for example, ["a","b"] becomes {"a","b"} under CARDS. An absent or non-list
        // value adds no CARDS key.
        Object cards = faceBundle.get(ProcedureBundler.CARD_LIST);
        if (cards != null && cards instanceof List) {
            List<String> list = (List) cards;
            String[] cardList = new String[list.size()];
            for(int i = 0;i < list.size();i ++) {
                cardList[i] = list.get(i);
            }
            bundle.putStringArray(ProcedureBundler.CARDS, cardList);
        }
        // BIZ_CODE and TOKEN are written a second time from the same sources, and the explicit
        // default 0 matches getInt's own default, so the values do not change.
        bundle.putInt(ProcedureBundler.BIZ_CODE, params.getInt(ProcedureBundler.BIZ_CODE, 0));
        bundle.putString(ProcedureBundler.TOKEN, params.getString(ProcedureBundler.TOKEN));
        bundle.putString(ProcedureBundler.DATA, clientExt.toString());
        return bundle;
    }

    @Override
    public Map<String, Object> getExtras(Bundle params) {
        Map<String, Object> extraMap = new HashMap<>();
        JSONObject clientExt = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing cardId or userName is
            // left out of the JSON.
            clientExt.put("cardId", params.getString("cardId"));
            clientExt.put("userName", params.getString("userName"));
            // If a put fails, the map is returned empty.
            extraMap.put(ProcedureBundler.DATA, clientExt.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extraMap;
    }
}
