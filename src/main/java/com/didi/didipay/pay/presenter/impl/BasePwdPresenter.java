/*
 * Base presenter for the payment password page. onCreate picks a view by page style, initialises
 * the verify HTTP manager, fetches the password encryption key when none is stored, and requests
 * control info. handleCtrlInfo may then send the user to set a password, block a locked account,
 * or refresh the key. Each typed password goes through verifyPwd, which hands success to the
 * subclass's verifySuccess and otherwise shows a retryable error. Results of the web pages it
 * opens, from either the H5 or the native cashier path, arrive in onActivityResult, which
 * subclasses override.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.PasswordViewCallback;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.DidipayCtrlInfo;
import com.didi.didipay.pay.model.DidipayEncKey;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;
import com.didi.didipay.pay.presenter.IPresenter;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayThreadUtil;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.view.DidipayPasswordView;
import com.didi.didipay.pay.view.IPasswordView;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.widget.DidipayPasswordViewForCashier;
import com.google.gson.Gson;

import app.util.collections.CollectionUtils;
import app.logging.LoggerFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePwdPresenter extends IPresenter<IPasswordView> implements PasswordViewCallback {

    public IPasswordView mPasswordView;
    /**
     * Must be set before onCreate, which dereferences it without a null check; pwdPageStyle 2
     * selects the cashier view and the native web path throughout.
     */
    public DDPSDKVerifyPwdPageParams mPageParams;

    public static final String TAG = "DidipayBasePwdPresenter";
    public static final int REQUEST_FORGOT_CODE = 4097; //判断忘记密码页面
    public static final int REQUEST_SET_PSD_CODE = 4098; //判断引导设置密码页面
    public DidipayCtrlInfo mCtrlInfo;
    /**
     * Static, so it is shared by every password presenter: the first failed key fetch clears it
     * and uses up the one retry, and nothing in this class sets it back to true.
     */
    public static boolean retryRefresh = true;

    @Override
    public void onCreate() {
        if (getContext() == null) {
            return;
        }
        // Agreement info is cached only for style 2, where the cashier-specific view is built.
        if (mPageParams.pwdPageStyle == 2) {
            if (null != mPageParams.agreementParams) {
                DidipayCache.getInstance().setAgreementInfo(mPageParams.agreementParams);
            }
            mPasswordView = new DidipayPasswordViewForCashier(getContext());
        } else {
            mPasswordView = new DidipayPasswordView(getContext());
        }
        mPasswordView.addListener(this);
        mPasswordView.setCloseDrawable(R.drawable.didipay_title_close);
        // setView must come before showLoading, because showLoading is called on mView.
        setView(mPasswordView);
        mView.showLoading();

        // The manager is initialised before the key and control requests below use it.
        DidipayVerifyHttpManager.getInstance().init(getContext(), mPageParams);

        // 获取密码密钥
        if (PreferencesUtil.getInstance(getContext()).getPublicKey() == null) {
            refreshEncKey();
        }

        // 获取控制信息
        getCtrlInfo();
    }

    @Override
    public void inputCompletion(String password) {
        OmegaUtils.trackEvent("fin_pay_resultwait_sw", OmegaUtils.getOmegaAttrs());

        mView.showLoading();
        verifyPwd(password);
    }

    public void getCtrlInfo() {
        DidipayVerifyHttpManager.getInstance().getPsdCtrlInfo(new DidipayVerifyHttpManager.VerifyPwdCallback() {

            @Override
            public void onFailure(int errno, String errmsg) {
                // Confirming the error reissues the request, with no limit on attempts.
                mView.showError(errno, errmsg, "",
                        new DidipayErrorStateView.SingleListener() {

                            @Override
                            public void onConfirm() {
                                getCtrlInfo();
                            }
                        });
            }

            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {
                // Content is shown even when data is missing, and in that case no control checks
                // run.
                mView.showContent();
                if (null != response && null != response.data) {
                    // data is re-serialised with toString and parsed again by Gson into the
                    // control model, which is kept in mCtrlInfo.
                    mCtrlInfo = new Gson().fromJson(response.data.toString(), DidipayCtrlInfo.class);
                    handleCtrlInfo(mCtrlInfo);
                }
            }
        });
    }

    private void handleCtrlInfo(DidipayCtrlInfo ctrlInfo) {
        // The three checks are not exclusive: with no password and a locked account both showError
        // calls run, in that order, and the key check runs regardless.
        if (!ctrlInfo.has_pay_password) {
            mView.showError(-1, getContext().getResources().getString(R.string.didipay_set_psd), "",
                    new DidipayErrorStateView.SingleListener() {
                        @Override
                        public void onConfirm() {

                            DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", Boolean.valueOf(true));

                            String preID = null;
                            if (DidipayTask.getInstance().getPayParams() != null) {
                                preID = DidipayTask.getInstance().getPayParams().prepay_id;
                            }
                            //sdk 接口跳转
                            if (mPageParams.pwdPageStyle == 2) {
                                Map<String, String> infoMap = new HashMap<>();
                                DDPSDKAgreementParams agreementParams = mPageParams.agreementParams;
                                if (null != agreementParams) {
                                    infoMap.put("need_agreement", agreementParams.needOpenAgreement);
                                    infoMap.put("agreement_selected", String.valueOf(mPageParams.agreementParams.agreementSelected));
                                }
                                if (null != mPageParams.extInfo) {
                                    // extInfo entries are added after the agreement keys, so an
                                    // extInfo key of the same name overrides them; channelId and
                                    // prepay_id are put last and win over both.
                                    infoMap.putAll(mPageParams.extInfo);
                                }
                                AbsParams iPayParams = getPayParams();
                                if (null != iPayParams) {
                                    infoMap.put("channelId",
                                            OmegaUtils.getChannelId(iPayParams));
                                }
                                infoMap.put("prepay_id", preID);

                                String gotoWebUrl = DidipayUrlUtils.appendParams(ctrlInfo.set_password_url, infoMap);
                                gotoWebActivityForCashier(gotoWebUrl, REQUEST_SET_PSD_CODE);
                            } else {
                                AbsParams payParams = getPayParams();
                                Map<String, String> paramsMap = new HashMap<>();
                                if (null != payParams) {
                                    paramsMap.put("channelId",
                                            OmegaUtils.getChannelId(payParams));
                                }
                                paramsMap.put("prepay_id", preID);

                                gotoH5Activity((Activity) getContext(), DidipayUrlUtils.appendParams(ctrlInfo.set_password_url, paramsMap), REQUEST_SET_PSD_CODE);
                            }
                        }
                    });
        }

        if (ctrlInfo.is_pay_password_locked) {
            mView.showError(-1, ctrlInfo.display_message, "",
                    new DidipayErrorStateView.SingleListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming the locked message closes the page through onClose
                            // instead of retrying.
                            BasePwdPresenter.this.onClose();
                        }
                    });
        }

        // Refreshes when the server asks for it or when the stored key has expired.
        if (ctrlInfo.is_need_refresh_key || PreferencesUtil.getInstance(getContext()).isEncKeyExpired()) {
            refreshEncKey();
        }
    }

    public AbsParams getPayParams() {
        // Page params win; the task's global pay params are the fallback when none were given.
        return mPageParams == null ? DidipayTask.getInstance().getPayParams() : mPageParams;
    }

    public void gotoWebActivityForCashier(final String url, final int requestCode) {

        // Reads mPageParams.token and extInfo, so this path needs page params to be set.
        DidipayPageSDK.openNativeWeb(getContext(), url, mPageParams.token, mPageParams.extInfo, new DidipayPageSDK.CompletionCallBack() {
            @Override
            public void onComplete(DDPSDKCode ddpsdkCode, String message, Map otherInfo) {
                final String otherInfoStr = new Gson().toJson(otherInfo);
                //H5返回方法
                LoggerFactory.getLogger(TAG).d("gotoWebActivityForCashier onComplete, url=" + url + " ,requestCode=" + requestCode + " ,code=" + ddpsdkCode + " ,message=" + message + " ,otherInfoStr=" + otherInfoStr);

                Intent intent = new Intent();
                // Every key and value of otherInfo is cast to String, so entries must be strings
                // to be copied into extras.
                if (!CollectionUtils.isEmpty(otherInfo)) {
                    for (Object key : otherInfo.keySet()) {
                        intent.putExtra((String) key, (String) otherInfo.get(key));
                    }
                }
                // Maps the SDK code to activity-style result codes, DDPSDKCodeSuccess to 131074
                // and anything else to 131073, so subclasses handle native and H5 returns in the
                // same onActivityResult.
                BasePwdPresenter.this.onActivityResult(requestCode,
                        ddpsdkCode == DDPSDKCode.DDPSDKCodeSuccess ?
                                131074 : 131073, intent);
            }
        });
    }

    /**
     * 获取密钥
     */
    private void refreshEncKey() {

        // The request is issued from a new thread; a failure retries once through the shared
        // retryRefresh flag.
        DidipayThreadUtil.getInstance().runOnNewThread(new Runnable() {
            @Override
            public void run() {
                DidipayVerifyHttpManager.getInstance().getPsdEncryptKey(new DidipayVerifyHttpManager.VerifyPwdCallback() {
                    @Override
                    public void onFailure(int errno, String errmsg) {
                        if (retryRefresh) {
                            retryRefresh = false;
                            refreshEncKey();
                        }
                    }

                    @Override
                    public void onSuccess(DidipayVerifyBaseResponse response) {
                        if (response == null || response.data == null) {
                            return;
                        }

                        DidipayEncKey encKey = new Gson().fromJson(response.data.toString(), DidipayEncKey.class);
                        if (encKey != null) {
                            // A stored key lets later onCreate calls skip the fetch.
                            PreferencesUtil.getInstance(getContext()).setPublicKey(encKey);
                        }
                    }
                });
            }
        });

    }

    public void verifyPwd(String password) {
        DidipayVerifyHttpManager.getInstance().verifyPassword(password, new DidipayVerifyHttpManager.VerifyPwdCallback() {

            @Override
            public void onFailure(int errno, String errmsg) {

                // onFailure shows error 800 with the password listener, so the user can retype or
                // go to forgot password. It also logs errno and errmsg as JSON in the tracking
                // event.
                mView.showError(800,
                        errmsg, "", pwdClickListener);

                HashMap<String,Object> map = new HashMap();
                map.put("errno",errno);
                map.put("errmsg",errmsg);
                Gson gson = new Gson();
                String json = gson.toJson(map);
                HashMap<String, Object> omegaAttrs = OmegaUtils.getOmegaAttrs();
                omegaAttrs.put("toast", json);
                OmegaUtils.trackEvent("fin_pay_fail_sw",omegaAttrs);
            }

            @Override
            public void onSuccess(DidipayVerifyBaseResponse response) {

                // onSuccess assumes a non-null response; a business failure still shows the same
                // retryable 800 error.
                if (response.isSuccess()) {
                    verifySuccess(response);
                } else {
                    // errno 70009 also triggers a key refresh, so the next attempt can use a fresh
                    // key.
                    if (response.errno == 70009) {
                        refreshEncKey();
                    }
                    mView.showError(800,
                            response.errmsg, "", pwdClickListener);
                }
            }
        });
    }

    /**
     * Confirm clears the entered digits and returns to the keypad; cancel goes to
     * onForgotPasswordClick, which does nothing unless a subclass overrides it.
     */
    public DidipayErrorStateView.ClickListener pwdClickListener = new DidipayErrorStateView.ClickListener() {
        @Override
        public void onConfirm() {
            mView.showContent();
            mView.clearPassword();
        }

        @Override
        public void onCancel() {
            onForgotPasswordClick();
        }
    };

    /**
     * Receives the responses that verifyPwd found successful.
     */
    public abstract void verifySuccess(DidipayVerifyBaseResponse response);

    @Override
    public void onForgotPasswordClick() {

    }

    @Override
    public void onClose() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onDestroy() {
        // Publishes false on the same event that the set-password flow publishes true on before
        // opening its page.
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", Boolean.valueOf(false));
    }

}
