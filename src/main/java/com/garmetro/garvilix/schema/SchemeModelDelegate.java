/*
 * Carries the outcome of an outside operation (intent, message, uri and a result flag) and can
 * travel in a Parcel. Setting an intent posts the whole object on the default EventBus.
 */
package com.garmetro.garvilix.schema;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.util5.StringUtils;
import app.scheme3.SchemeModelDelegateCreator;

import org.greenrobot.eventbus.EventBus;

/** 用于收集外部操作结果 ， 设置 Intent 时通过 EventBus 发出 */
public class SchemeModelDelegate implements Parcelable {
    public static final Parcelable.Creator<SchemeModelDelegate> CREATOR = new SchemeModelDelegateCreator();
    /** 操作结果的跳转内容*/
    public Intent intent;
    /** 操作的返回信息*/
    public String message;
    /** 操作结果的跳转 Uri*/
    public Uri uri;
    public static final String RESULT_KEY = "delopyerofresult";
    /** 保持旧接口兼容使用的字段*/
    @Deprecated
    public String result = "0";
    /** 打开后是否回到首页（"1" 为是）*/
    public String backToHome;

    public SchemeModelDelegate() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order intent, message, uri, result, so whoever reads the
        // Parcel must read them back in that same order.
        dest.writeParcelable(intent, 0);
        dest.writeString(message);
        dest.writeParcelable(uri, 0);
        dest.writeString(result);
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
        // The post comes after the field is set, so a subscriber reading intent sees the new
        // value.
        EventBus.getDefault().post(this);
    }

    /** 收到操作结果的 Intent：默认按 setIntent 发出 */
    public void handleIntent(Intent intent) {
        setIntent(intent);
    }

    public boolean isResultOk() {
        // Null-safe: true only when result is exactly "1", so the default "0" and null both give
        // false.
        return StringUtils.equalsNullSafe(result, "1");
    }

}
