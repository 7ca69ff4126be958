/*
 * Keeps the most recent JsCallback and later sends a single JSON object to it.
 */
package web.jsbridge;

import com.garmetro.garvilix.hybrid.ext.JsCallback;

import org.json.JSONObject;

/**
 * 存储一个回调的持有者
 */
public class JsCallbackHolder {
  public JsCallback callback;

  /**
   * 保存当前 callback
   */
  public String bindCallback(JSONObject json, JsCallback callback) {
    // A new callback replaces the previous one; the method always returns null.
    this.callback = callback;
    return null;
  }

  /**
   * 回调结果给 JS
   */
  public void invokeCallback(JSONObject json) {
    // Does nothing when there is no callback or no json.
    if (callback != null && json != null) {
      try {
        //回调给 JS
        callback.apply(new Object[]{json});
      } catch (JsCallback.JsCallbackException e) {
        e.printStackTrace();
      }
    }
  }
}
