/*
 * Background thread that runs one asynchronous bridge call. It decodes the params with Gson into
 * the handler's resolved type, calls buildResult off the caller's thread, and sends the result to
 * the handler's callback as fastjson text. A null result is sent as null, and nothing is sent when
 * no callback is set.
 */
package jsbridge;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

public class BridgeInvokeThread extends Thread {
    public final BaseBridgeHandler handler;
    public final JSONObject params;

    public BridgeInvokeThread(BaseBridgeHandler handler, JSONObject params) {
        this.handler = handler;
        this.params = params;
    }

    @Override
    public void run() {
        super.run();
        Object arg = null;
        String jsonResult;
        if (params != null) {
            Class paramClass = BaseBridgeHandler.paramClassOf(this.handler);
            if (paramClass != null) {
                Gson gson = new Gson();
                arg = gson.fromJson(this.params.toString(), paramClass);
            }
        }

        Map result = this.handler.buildResult(arg);
        // Read only after buildResult returns, so it is whichever callback handle stored last.
        JSCallback callback = this.handler.callback;
        if (callback != null) {
            if (result != null) {
                jsonResult = JSON.toJSON(result).toString();
            } else {
                jsonResult = null;
            }

            callback.invoke(jsonResult);
        }
    }
}
