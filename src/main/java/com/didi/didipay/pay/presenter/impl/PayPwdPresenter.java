/*
 * Runs the password step of a payment. Once the password is verified, its token is sent in a
 * prepay request, and a query listener then shows the success result, shows an error panel, starts
 * face verification or closes the page with a result code. Error panels choose their button text
 * from the error code. What their confirm button does depends on whether the error came from
 * prepay (PREPAY_ERROR) or from the end of result polling (QUERY_END). mPayInfo, set through
 * update, supplies the pay type detail and the forgot-password address. Screen changes publish a
 * screenshot flag on the event bus: true while the password entry or the forgot-password page is
 * shown, false for results, errors and exits.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.didi.didipay.DidipayFaceSDK;
import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.DidipayUtmInfo;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.DidipayExtraInfo;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayFaceUtil;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.UrlUtils;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;

import app.util.collections.CollectionUtils;

import java.util.HashMap;
import java.util.Map;

public class PayPwdPresenter extends BasePwdPresenter {

    /**
     * Passed as the where argument of showError to mark errors raised by the prepay request, so
     * confirm can act on the error code.
     */
    public final String PREPAY_ERROR = "didipay_query_prepay_error";

    /**
     * Marks errors raised after the result query finished; confirming such an error restarts the
     * query.
     */
    public final String QUERY_END = "didipay_query_end";

    /**
     * Filled by update; while null, getPayTypeDetail and getForgotURL return empty strings.
     */
    public DidipayGetPayInfo mPayInfo;



    private void setBackAble(boolean ableBack) {
        mView.setBackAble(ableBack);
    }

    /**
     * Back is disabled while a request is in flight and enabled again by showContent or showError.
     */
    private void showLoading() {
        mView.showLoading();
        setBackAble(false);
    }

    private void showContent() {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
        mView.showContent();
        setBackAble(true);
    }

    /**
     * The result screen keeps back disabled, so the page is left through the result view.
     */
    private void showSuccess(DidipayResultInfoResponse response) {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        setBackAble(false);
        mView.showResult(response);
    }

    /**
     * Closes the page through onMainBack with RESULT_CODE_MONEY_NOT_ENOUGH and the request code
     * 4354, which every exit in this class uses.
     */
    private void doMoneyNotEnough() {
        OmegaUtils.trackEvent("fin_pay_lessbalance_sw", OmegaUtils.getOmegaAttrs());
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        onMainBack(this, 4354, RESULT_CODE_MONEY_NOT_ENOUGH, null, true);
    }

    /**
     * Button text by code: 916 and 917 offer face verification, 607 gets an empty text, and every
     * other code gets the acknowledge text. For example, a prepay failure remapped to 800 shows
     * the acknowledge button: confirm clears the password for another try, and cancel opens
     * forgot-password.
     */
    private void showError(final String token, final String where, final int errorCode, String errorMsg) {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        setBackAble(true);
        String buttonText;
        switch (errorCode) {
            case 916:
                buttonText = getContext().getResources().getString(R.string.didipay_face_auth_now);
                break;
            case 917:
                buttonText = getContext().getResources().getString(R.string.didipay_face_auth_now);
                break;
            case 607:
                buttonText = "";
                break;
            default:
                buttonText = getContext().getResources().getString(R.string.didipay_error_i_know);
        }
        mView.showError(errorCode, errorMsg, buttonText, new DidipayErrorStateView.ClickListener() {
            @Override
            public void onCancel() {
                // Only code 800 does anything on cancel.
                if (800 == errorCode) {
                    onForgotPasswordClick();
                }
            }

            @Override
            public void onConfirm() {
                // For prepay errors, 444 closes with a refresh result, 800 returns to password
                // entry, 916 and 917 start face verification, and any other code closes the page.
                boolean isError = PREPAY_ERROR.equals(where);
                if (isError) {
                    if (444 == errorCode) {
                        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
                        onMainBack(PayPwdPresenter.this, 4354, RESULT_CODE_REFRESH, null, true);
                    } else if (800 == errorCode) {
                        showContent();
                        mView.clearPassword();
                        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
                    } else if (916 == errorCode || 917 == errorCode) {
                        // For 917 the face check is followed by a new prepay; for 916 the page
                        // closes after a successful face check.
                        goToFaceAuth(token, errorCode == 917);
                    } else {
                        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
                        onMainBack(PayPwdPresenter.this, 4354, RESULT_CODE_CLOSE, null, true);
                    }
                } else if (QUERY_END.equals(where)) {
                    // Other where values, such as an empty string, make confirm do nothing.
                    showLoading();
                    DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
                    DidipayQueryManager.getInstance().startQuery();
                }
            }
        });
    }

    private void prepay(String token) {
        prepay(token, null);
    }

    /**
     * The query listener is registered on the shared query manager before the prepay request is
     * sent. tk keeps the token so that error panels can pass it on to face verification.
     */
    private void prepay(String token, String sessionId) {
        final String tk = token;
        DidipayQueryManager.getInstance().setQueryListener(new DidipayQueryManager.DidipayQueryListener() {
            @Override
            public void onPrepayError(int code, String errMsg) {
                // 607 skips the error panel and closes the page through the low-balance exit.
                if (code == 607) {
                    doMoneyNotEnough();
                    return;
                }
                if (code == 916 ||
                        code == 917) {
                    showError(tk, PREPAY_ERROR, code, errMsg);
                } else {
                    // Any code other than 916 or 917 is shown as 800 with the server message, so
                    // confirming returns the user to password entry.
                    showError(tk, PREPAY_ERROR, 800, errMsg);
                }
            }

            @Override
            public void onQuerySuccess(final DidipayBaseResponse baseResponse) {
                final DidipayResultInfoResponse response = (DidipayResultInfoResponse) baseResponse;
                // A response without result info counts as a failed query (code 0, QUERY_END), so
                // confirming re-runs the query.
                if (response.getResultInfo() == null) {
                    showError(tk, QUERY_END, 0,
                            getContext().getResources().getString(R.string.didipay_query_error));
                    return;
                }
                showSuccess(response);
                OmegaUtils.trackEvent("fin_pay_paysuc_sw", OmegaUtils.getOmegaAttrs());
            }

            @Override
            public void onQueryEnd(int lastErrCode) {
                // If the last query error was 607, the page closes with the low-balance result;
                // otherwise a retryable query error is shown.
                if (lastErrCode == 607)  {
                    doMoneyNotEnough();
                } else {
                    showError(tk, QUERY_END, 0,
                            getContext().getResources().getString(R.string.didipay_query_error));
                }
            }
        });
        // Sends the pay type detail ("" when mPayInfo or its extra info is absent) and the face
        // session id, which is null on the first attempt.
        DidipayHttpManager.getInstance().prepay(token, getPayTypeDetail(), sessionId);
    }

    /**
     * Loading stays on during face verification. On success with needSendPrepay true, session_id
     * is taken from verifyData (null if the map is empty) and prepay is sent again.
     */
    private void goToFaceAuth(final String token, final boolean needSendPrepay) {
        mView.showLoading();

        DidipayFaceUtil.goToFaceAuth(getContext(), null, new DidipayFaceSDK.IFaceCallback2() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onSuccessWithResult(Map<String, String> verifyData) {
                if (!needSendPrepay) {
                    mView.hideLoading(false);
                    onClose();
                    return;
                }
                String sessionId = null;
                if (!CollectionUtils.isEmpty(verifyData)) {
                    sessionId = verifyData.get("session_id");
                }
                prepay(token, sessionId);
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the loading view is hidden and a retry toast is shown; no prepay is
                // sent.
                mView.hideLoading(true);
                String str = getContext().getString(R.string.didipay_face_auth_fault_retry);
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Token comes from the HTTP manager ticket. When the cache holds no params, an empty ext info
     * map and a default utm info are used.
     */
    private DDPSDKVerifyPwdPageParams getNewPayParams() {
        DDPSDKVerifyPwdPageParams pageParams = new DDPSDKVerifyPwdPageParams();
        pageParams.token = DidipayHttpManager.getInstance().getTicket();
        pageParams.extInfo = DidipayCache.getInstance().getParams() == null ? new HashMap<String, String>()
                : DidipayCache.getInstance().getParams().extInfo;
        pageParams.setUtmInfo(DidipayCache.getInstance().getParams() == null ? new DidipayUtmInfo() :
                DidipayCache.getInstance().getParams().getUtmInfo());
        return pageParams;
    }

    private String getPayTypeDetail() {
        if (mPayInfo == null) {
            return "";
        }
        DidipayExtraInfo extraInfo = mPayInfo.extra_info;
        if (extraInfo == null) {
            return "";
        }
        return extraInfo.pay_type_detail;
    }

    /**
     * Returns "" when pay info or its extra info is missing; otherwise it returns the
     * forget_pwd_url from the pay info.
     */
    private String getForgotURL() {
        String url = "";
        if (mPayInfo == null) {
            return url;
        }
        if (mPayInfo.extra_info == null) {
            return url;
        }
        url += mPayInfo.extra_info.forget_pwd_url;
        return url;
    }

    // ViewActions ==========================
    @Override
    public void onClose() {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        onMainBack(this, 4354, RESULT_CODE_CLOSE, null, true);
        
    }

    @Override
    public void inputCompletion(String pwd) {
        // verifyPwd is inherited; the verification result comes back through verifySuccess.
        OmegaUtils.trackEvent("fin_pay_resultwait_sw", OmegaUtils.getOmegaAttrs());
        mView.showLoading();
        verifyPwd(pwd);
    }

    @Override
    public void verifySuccess(DidipayVerifyBaseResponse response) {
        // The token stays null when the response or its data is missing, and prepay is still sent
        // with it.
        String token = null;
        if (response != null && response.data != null) {
            token = response.data.optString("token");
        }
        prepay(token);
    }

    @Override
    public void onProtocolClick() {
    }

    @Override
    public void onForgotPasswordClick() {
        OmegaUtils.trackEvent("fin_pay_forgetpwd_ck", OmegaUtils.getOmegaAttrs());
        // The forgot-password page opens with request code 4097, and its result is handled in
        // onActivityResult.
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
        String url = UrlUtils.urlAddChannelId(getForgotURL());
        gotoH5Activity((Activity) getContext(), url, 4097);
    }

    @Override
    public void update(Object arg) {
        // A null argument keeps the previous pay info.
        if (arg != null) {
            mPayInfo = (DidipayGetPayInfo) arg;
        }
    }


    @Override
    public void onCreate() {
        // Page params are assigned before super.onCreate runs.
        mPageParams = getNewPayParams();
        super.onCreate();
    }

    @Override
    public void doContractClick(boolean close) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 131074 result from the forgot-password page (4097) returns to a cleared password
        // entry. Request 4098 reloads control info. Any other result is ignored.
        if (requestCode == 4097 &&
                resultCode == 131074) {
            showContent();
            mView.clearPassword();
        } else if (requestCode == 4098) {
            getCtrlInfo();
        }
    }

    /**
     * Result codes handed to onMainBack to tell the caller how the page closed.
     */
    public static final int RESULT_CODE_CLOSE = 12289;

    public static final int RESULT_CODE_REFRESH = 12290;

    public static final int RESULT_CODE_MONEY_NOT_ENOUGH = 12291;
}
