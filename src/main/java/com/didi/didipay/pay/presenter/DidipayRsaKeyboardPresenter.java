/*
 * Fetches the password encryption key for the RSA keyboard view and saves it through
 * PreferencesUtil. getPubKey calls DidipayVerifyHttpManager and, on success, parses the data into
 * a DidipayEncKey before storing it. Each callback first checks view, so after onDestroy clears
 * it, late replies are dropped.
 */
package com.didi.didipay.pay.presenter;

import com.didi.didipay.pay.model.DidipayEncKey;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.view.keyboard.DidipayRsaKeyBoardView;
import com.google.gson.Gson;

public class DidipayRsaKeyboardPresenter {

    public DidipayRsaKeyBoardView view;

    public DidipayRsaKeyboardPresenter(final DidipayRsaKeyBoardView view) {
        this.view = view;
    }

    public void getPubKey(final DDPSDKVerifyPwdPageParams mPageParams) {
        DidipayVerifyHttpManager.getInstance().getPsdEncryptKey(mPageParams, new DidipayVerifyHttpManager.VerifyPwdCallback() {
            @Override
            public void onFailure(int errno, String errmsg) {
                if (view == null) {
                    return;
                }
                // The flag is cleared before retrying, so a failure triggers at most one new
                // request until the view sets the flag again; with the flag off, the failure is
                // dropped with no notice.
                if (view.isRetryRefresh()) {
                    view.setRetryRefresh(false);
                    getPubKey(mPageParams);
                }
            }

            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                if (view == null) {
                    return;
                }
                // A reply without data, or data that parses to null, leaves any stored key as it
                // was.
                if (response != null && response.data != null) {
                    Gson gson = new Gson();
                    DidipayEncKey encKey = gson.fromJson(response.data.toString(), DidipayEncKey.class);
                    if (encKey != null) {
                        PreferencesUtil.getInstance(view.getContext()).setPublicKey(encKey);
                    }
                }
            }
        });

    }

    public void onDestroy() {
        view = null;
    }
}
