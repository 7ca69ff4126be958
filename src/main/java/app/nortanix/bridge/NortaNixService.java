package app.nortanix.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import app.nortanix.spi.NortaNixSpi;
import app.factories.annotation.AutoRegister;

/**
 * Registered as a NortaNixSpi under the alias NORTANIX, so a lookup by that alias resolves to this
 * class.
 */
@AutoRegister(alias = NortaNixService.serviceName, value = NortaNixSpi.class)
public class NortaNixService implements NortaNixSpi {
    public static final String serviceName = "NORTANIX";

    @Override
    public Bundle buildParams(Bundle params) {
        Bundle result = new Bundle();
        // keeperId and initPage come from the nested bundle under keyNORTANIX; debug, debugEnv,
        // bizCode and token come from the outer bundle.
        Bundle nortanixParams = params.getBundle("keyNORTANIX");
        result.putString("keeperId", nortanixParams.getString("keeperId"));
        result.putString("initPage", nortanixParams.getString("initPage"));
        result.putBoolean("debug", params.getBoolean("debug"));
        result.putString("debugEnv", params.getString("debugEnv", ""));

        // cardList is read from the nested bundle first, then from the outer one. A List becomes a
        // String array, a String is kept as is, and any other type leaves "cards" unset.
        Object cards = nortanixParams.get("cardList");
        if (cards == null) cards = params.get("cardList");
        if (cards != null && cards instanceof List) {
            List<String> list = (List<String>) cards;
            String[] array = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                array[i] = list.get(i);
            }
            result.putStringArray("cards", array);
        } else if (cards != null && cards instanceof String) {
            result.putString("cards", cards.toString());
        }

        result.putInt("bizCode", params.getInt("bizCode", 0));
        result.putString("token", params.getString("token"));
        return result;
    }

    @Override
    public Map<String, Object> getExtras(Bundle params) {
        // Returns null rather than an empty map, so callers must handle null.
        return null;
    }
}
