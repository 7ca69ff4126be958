/*
 * Builds the flow's error payloads, each a new JSONObject with one fixed text under msg. The
 * no-components message is used when no module can run. The other-error message is used when
 * collecting results fails, and the network message when the group commit returns no message.
 */
package app.scene.component;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorMessages {

    public static JSONObject buildNoComponentsError(Context context) {
        JSONObject msg = new JSONObject();
        // A failing put is only printed, leaving an empty object.
        try {
            msg.put("msg", "无可执行的组件列表");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }

    public static JSONObject buildOtherError(Context context) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("msg", "其他错误");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }

    public static JSONObject buildNetworkError(Context context) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("msg", "执行过程中，发生网络请求错误");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return msg;
    }
}
