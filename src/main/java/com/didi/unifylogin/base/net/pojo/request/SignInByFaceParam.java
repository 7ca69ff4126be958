/*
 * Holds the values of a face-based sign-in, filled through setters that each assign one field and
 * return the same instance so calls chain. No setter checks its input.
 */
package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a SignInByFace; written as JSON under its field names.
 */
public class SignInByFaceParam extends BaseParam {
    public String cell;
    public Object channels;
    public String code;
    /**
     * faceImage is a String, so image data has to be in text form before it is set, and nothing
     * here converts it.
     */
    public String faceImage;
    public String faceToken;
    /**
     * channels and idList are typed Object, and each setter stores the caller's reference, so
     * later changes to that object show in the request.
     */
    public Object idList;
    /**
     * phone and cell are separate fields, so setting one leaves the other null.
     */
    public String phone;
    public String regionCode;

    public SignInByFaceParam() {
        super();
    }

    public SignInByFaceParam(Context context) {
        super(context);
    }

    public SignInByFaceParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public SignInByFaceParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public SignInByFaceParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public SignInByFaceParam setChannels(Object value) {
        this.channels = value;
        return this;
    }

    public SignInByFaceParam setCode(String value) {
        this.code = value;
        return this;
    }

    public SignInByFaceParam setFaceImage(String value) {
        this.faceImage = value;
        return this;
    }

    public SignInByFaceParam setFaceToken(String value) {
        this.faceToken = value;
        return this;
    }

    public SignInByFaceParam setIdList(Object value) {
        this.idList = value;
        return this;
    }

    public SignInByFaceParam setPhone(String value) {
        this.phone = value;
        return this;
    }

    public SignInByFaceParam setRegionCode(String value) {
        this.regionCode = value;
        return this;
    }
}
