/*
 * Holds wallet page state in one process-wide instance reached through getInstance: the face
 * request app source, two display-status strings, agreement content, agreement discount info and
 * the current page's params. Pages store values with the setters and read them back later, and
 * resetCache returns everything except the face app source to its starting state. The fields are
 * public, so writes can also bypass the setters, and nothing here synchronizes access.
 */
package com.didi.didipay.pay.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.didipay.pay.model.AgreementDiscountInfo;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;

public class DidipayCache {

    /**
     * An empty string marks a status as unset; resetCache writes the same empty literal.
     */
    public static final String INVALID = "";

    /**
     * Defaults to "99", the same code appNameCovertId returns for an unknown app.
     */
    public String faceAppSource = "99"; // 刷脸请求的app source，默认是未知
    public String changeViewShowStatus = INVALID;   // 展示状态
    public String contractShowStatus = INVALID;   // 协议的展示状态
    public DDPSDKAgreementParams agreementInfo = new DDPSDKAgreementParams(); // 协议内容
    public AgreementDiscountInfo agreementDiscountInfo = new AgreementDiscountInfo(); // 协议优惠信息

    public static DidipayCache getInstance() {
        return DidipayCache.SingleTon.singleTon;
    }

    /**
     * When the field is null, a new empty object is returned but not stored, so changes made to it
     * are lost.
     */
    public AgreementDiscountInfo getAgreementDiscountInfo() {
        return agreementDiscountInfo == null ? new AgreementDiscountInfo() : agreementDiscountInfo;
    }

    public DDPSDKAgreementParams getAgreementInfo() {
        return agreementInfo == null ? new DDPSDKAgreementParams() : agreementInfo;
    }

    public String getContractShowStatus() {
        return contractShowStatus;
    }

    public String getChangeViewShowStatus() {
        return changeViewShowStatus;
    }

    public String getFaceAppSource() {
        return faceAppSource;
    }

    public void setAgreementDiscountInfo(AgreementDiscountInfo agreementBubbleText) {
        this.agreementDiscountInfo = agreementBubbleText;
    }

    public void setAgreementInfo(@NonNull DDPSDKAgreementParams agreementParams) {
        this.agreementInfo = agreementParams;
    }

    public void setContractShowStatus(String contractShowStatus) {
        this.contractShowStatus = contractShowStatus;
    }

    public void setChangeViewShowStatus(String changeViewShowStatus) {
        this.changeViewShowStatus = changeViewShowStatus;
    }

    public void setFaceAppSource(String faceAppSource) {
        this.faceAppSource = faceAppSource;
    }

    public void setParams(AbsParams params) {
        this.params = params;
    }

    public AbsParams params;

    /**
     * Holder class: the instance is built when the holder is first used, on the first getInstance
     * call, and class initialization makes that happen once.
     */
    private static class SingleTon {
        public static final DidipayCache singleTon = new DidipayCache();

        public SingleTon() {
        }
    }

    /**
     * faceAppSource is not reset, so an app source set earlier outlives a reset.
     */
    public void resetCache() {
        changeViewShowStatus = "";
        contractShowStatus = "";
        agreementInfo = new DDPSDKAgreementParams();
        agreementDiscountInfo = new AgreementDiscountInfo();
        params = null;
    }

    public AbsParams getParams() {
        return params;
    }

    /** The password page's params, as that page keeps them here (setParams); null for another page's. */
    public DDPSDKVerifyPwdPageParams getPageParams() {
        return params instanceof DDPSDKVerifyPwdPageParams ? (DDPSDKVerifyPwdPageParams) params : null;
    }

    /**
     * Gives "" only when the discount info is null; a null activity_id comes back as null.
     */
    public String getActivityId() {
        if (agreementDiscountInfo == null) {
            return "";
        } else {
            return agreementDiscountInfo.activity_id;
        }
    }

    /**
     * A missing info object and an empty display_type both fall back to "0".
     */
    public String getAgreementDiscountType() {
        if (agreementDiscountInfo == null || TextUtils.isEmpty(agreementDiscountInfo.display_type)) {
            return "0"; //默认折扣类型
        } else {
            return agreementDiscountInfo.display_type;
        }
    }
}
