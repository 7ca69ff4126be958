package com.didi.unifylogin.base.net.pojo.request;

import android.content.Context;

import com.didi.unifylogin.base.net.LoginScene;

/**
 * The request of the sign-in call that takes a CodeMt; written as JSON under its field names.
 */
public class CodeMtParam extends BaseParam {
    public String cell;
    public int codeType;

    public CodeMtParam() {
        super();
    }

    public CodeMtParam(Context context) {
        super(context);
    }

    public CodeMtParam(Context context, int sceneNum) {
        super(context, sceneNum);
    }

    public CodeMtParam(Context context, LoginScene scene) {
        super(context, scene);
    }

    public CodeMtParam setCell(String value) {
        this.cell = value;
        return this;
    }

    public CodeMtParam setCodeType(int value) {
        this.codeType = value;
        return this;
    }
}
