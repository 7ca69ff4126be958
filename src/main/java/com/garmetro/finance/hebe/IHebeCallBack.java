/*
 * Callback contracts grouped inside one interface: an AuthType enum and seven listener interfaces
 * for state, external result, payment, signing, page close, face authentication and FreePwd
 * events. HebeCallBack, PayCallBack, SignCallBack, ClosePageCallBack and FreePwdCallBack extend
 * Serializable, while StateCallBack and FaceCallBack do not.
 */
package com.garmetro.finance.hebe;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 应用回调
 */
public interface IHebeCallBack {


    enum AuthType {
        // 人脸认证
        FACE,

        // 密码认证
        PASSWORD;
    }

    interface StateCallBack {

        void onConfirm();

        void onDismiss();

    }

    /**
     * 外部回调
     */
    interface HebeCallBack extends Serializable{

        void onResult(boolean result, String errCode, String msg);

        /**
         * Varargs, so implementations may receive any number of strings, including none, and
         * cannot rely on a fixed count.
         */
        void onValues(String... values);

        void onCancel();
    }

    /**
     * 支付回调
     */
    interface PayCallBack extends Serializable {
        void onSuccess();
        void onPay(String... payParams);
        void onCancel();
    }

    /**
     * 极简签约
     */
    interface SignCallBack extends Serializable {
        void onSign();

        void onSignWithUrl(String url);

        void onCancel();
    }

    /**
     * 关闭页面回调
     */
    interface ClosePageCallBack extends Serializable {
        void onClose(JSONObject jsonObject);
    }

    /**
     * 人脸认证：实名页核验通过后发起人脸，关闭实名页即取消
     */
    interface FaceCallBack {
        void onFaceAuth();

        void onCancel();
    }

    interface FreePwdCallBack extends Serializable {

        void onSuccess();

        void onCancel();

        void onFinish();

    }
}
