package app.scene.component;

import com.didi.greatwall.frame.http.ComponentInitResponse;

import org.json.JSONObject;

/**
 * 初始化结果结果回调
 */
public interface ComponentCallback {
    /**
     * 初始化失败
     */
    void onInitFail(int code, JSONObject data);

    /**
     * 初始化成功
     */
    void onInitSuccess(ComponentInitResponse response);
}
