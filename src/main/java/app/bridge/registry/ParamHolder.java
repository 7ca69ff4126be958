/*
 * Static slot for one ParamSource that builds a parameter map from a Context. It is null until
 * setParamSource is called, and each call replaces the previous source.
 */
package app.bridge.registry;

import android.content.Context;

import java.util.HashMap;

public class ParamHolder {
    public static ParamSource paramSource;

    public static ParamSource getParamSource() {
        return paramSource;
    }

    public static void setParamSource(ParamSource paramSource) {
        ParamHolder.paramSource = paramSource;
    }

    public interface ParamSource {
        HashMap<String, Object> buildParams(Context context);
    }
}
