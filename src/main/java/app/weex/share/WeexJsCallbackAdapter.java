/*
 * Passes bridge callback results to a Weex JS callback, using invokeAndKeepAlive so the same
 * callback can be called more than once.
 */
package app.weex.share;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.bridge.JSCallback;
import com.garmetro.garvilix.weex.WXFusionModule;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.hybrid.bridge.JsCallback2;

public class WeexJsCallbackAdapter implements JsCallback2 {
    public final JSCallback callback;
    public final WXFusionModule module;

    public WeexJsCallbackAdapter(WXFusionModule module, JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }



    @Override
    public void onCallBack(Object... cbArgs) {
        if (cbArgs != null) {
            // Results go into a new array: org.json objects and arrays are reparsed from their
            // string form into fastjson structures, so an org.json object with key a becomes a
            // fastjson object with key a, and other values pass through as they are.
            Object[] copyArgs = new Object[cbArgs.length];
            for(int i = 0; i < cbArgs.length; i++) {
                if (cbArgs[i] instanceof JSONObject) {
                    copyArgs[i] = JSON.parse(cbArgs[i].toString());
                } else if (cbArgs[i] instanceof JSONArray) {
                    copyArgs[i] = JSON.parse(cbArgs[i].toString());
                } else {
                    copyArgs[i] = cbArgs[i];
                }
            }
            this.callback.invokeAndKeepAlive(copyArgs);
        } else {
            // A null argument array is passed on as null.
            this.callback.invokeAndKeepAlive(null);
        }
    }
}
