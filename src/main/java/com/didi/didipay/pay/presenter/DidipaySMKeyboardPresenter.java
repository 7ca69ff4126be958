/*
 * Drives the two network steps behind the SM keyboard view: fetching server public keys, then
 * exchanging a chosen key for random key data. getPubKey picks one entry of server_pub_key_infos
 * at random, stores its index and id on the view, and calls handlePubKey. getSecurityData sends
 * zmk and pubKeyId to getRandomId and hands the parsed DidipayRandomInfo to handleSetKey. Failures
 * surface either through the view callback's checkSecurityError with -10000 or through
 * handleRandomError, and onDestroy nulls view so late replies are ignored.
 */
package com.didi.didipay.pay.presenter;

import com.didi.didipay.R;
import com.didi.didipay.pay.model.DidipayRandomInfo;
import com.didi.didipay.pay.net.DidipayHttpBaseManger;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.view.keyboard.DidipaySMKeyboardWithPayView;
import com.google.gson.Gson;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class DidipaySMKeyboardPresenter {

    public DidipaySMKeyboardWithPayView view;

    public DidipaySMKeyboardPresenter(final DidipaySMKeyboardWithPayView view) {
        this.view = view;
    }

    public void getPubKey() {
        if (view == null) {
            return;
        }
        view.showLoading("");
        DidipayVerifyHttpManager.getInstance().getPubKey(view.getClientSource(), new DidipayHttpBaseManger.VerifyPwdCallback() {
            @Override
            public void onFailure(int errno, String errmsg) {
                if (view != null && view.getCallback() != null) {
                    String message = view.getContext() != null ? view.getContext().getString(R.string.didipay_net_error) : "网络请求错误，请稍后重试";
                    view.getCallback().checkSecurityError(-10000, message);
                }
            }

            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                if (view == null) {
                    return;
                }
                try {
                    // A null data object throws on the has call below and ends in the catch, which
                    // reports -10000 as a network error.
                    JSONObject responseJson = response.data;
                    if (responseJson.has("server_pub_key_infos")) {
                        JSONArray mPubKeyInfos = responseJson.getJSONArray("server_pub_key_infos");
                        Random random = new Random();
                        // Example: three entries give randomIndex 0, 1 or 2. An empty array makes
                        // nextInt throw because its bound must be positive, and that also ends in
                        // the catch.
                        int randomIndex = random.nextInt(mPubKeyInfos.length());
                        JSONObject jsonObject = mPubKeyInfos.getJSONObject(randomIndex);
                        int index = jsonObject.getInt("index");
                        view.setPubKeyIndex(index);
                        String serverPubKeyId = jsonObject.getString("server_pub_key_id");
                        view.setServerPubKeyId(serverPubKeyId);
                    }
                    // When the key list is absent, handlePubKey runs with whatever index the view
                    // already holds.
                    view.handlePubKey(view.getPubKeyIndex());
                } catch (Exception e) {
                    e.printStackTrace();
                    if (view != null && view.getCallback() != null) {
                        String message = view.getContext() != null ? view.getContext().getString(R.string.didipay_net_error) : "网络请求错误，请稍后重试";
                        view.getCallback().checkSecurityError(-10000, message);
                    }
                }
            }
        });
    }

    public void getSecurityData(final String zmk, final String pubKeyId) {
        if (view == null) {
            return;
        }
        view.showLoading("");
        DidipayVerifyHttpManager.getInstance().getRandomId(zmk, pubKeyId, view.getClientSource(), new DidipayHttpBaseManger.VerifyPwdCallback() {
            @Override
            public void onFailure(int errno, String errmsg) {
                if (view == null) {
                    return;
                }
                view.showContent();
                // errno 71002 with the retry flag set restarts from getPubKey once, clearing both
                // retry flags first; any other failure, or a 71002 after the flags are cleared,
                // goes to handleRandomError.
                if (errno == 71002 && view.isRetryGetPubKey()) {
                    view.setRetryRefreshRandom(false);
                    view.setRetryGetPubKey(false);
                    getPubKey();
                } else {
                    view.handleRandomError(zmk, pubKeyId);
                }
            }

            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                if (view == null) {
                    return;
                }
                try {
                    final JSONObject responseJson = response.data;
                    // errno is checked again here, and data must be present before it is parsed;
                    // otherwise the same handleRandomError path as a failed request is used.
                    if (response.errno == 0 && responseJson != null) {
                        DidipayRandomInfo mInfo = new Gson().fromJson(responseJson.toString(), DidipayRandomInfo.class);
                        view.handleSetKey(mInfo);
                    } else {
                        view.handleRandomError(zmk, pubKeyId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.handleRandomError(zmk, pubKeyId);
                }
            }
        });
    }

    /**
     * Callbacks still in flight see the null view and return without touching the UI.
     */
    public void onDestroy() {
        view = null;
    }
}
