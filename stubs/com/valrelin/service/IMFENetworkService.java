/* Stand-in for the MFE platform's network service contract (outside code by this product's maker):
 * a page's request (its params map: baseURL, path, tag, headers, body) and the two callbacks that
 * get the answer or the failure. The app's MFENetworkService provides it. */
package com.valrelin.service;

import java.util.Map;

import lib.engine.script.js.callback.JsCallback;

public interface IMFENetworkService {

    void get(Map<String, Object> params, JsCallback onSuccess, JsCallback onFailure);

    void post(Map<String, Object> params, JsCallback onSuccess, JsCallback onFailure);

    void postJson(Map<String, Object> params, JsCallback onSuccess, JsCallback onFailure);
}
