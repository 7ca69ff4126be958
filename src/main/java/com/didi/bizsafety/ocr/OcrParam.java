/*
 * An immutable description of one recognized field, passed between components inside an Intent as
 * a Parcelable. It holds a key naming the field, the label shown beside it, the recognized value,
 * and whether the user may type into the field.
 */
package com.didi.bizsafety.ocr;

import android.os.Parcel;
import android.os.Parcelable;

import app.ocr.ui.OcrParamCreator;

/**
 * OCR识别相关字段封装
 */
public class OcrParam implements Parcelable {

    public static final String KEY_NAME = "name";
    public static final String KEY_ID_CARD = "idcard";
    public static final String KEY_END_DATE = "endDate";

    public static final String KEY_DRIVER_ID = "driverId";
    public static final String KEY_ISSUE_DATE = "issueDate";
    public static final String KEY_CAR_TYPE = "carType";

    /**
     * Android rebuilds instances from a Parcel through CREATOR, so the reads there must follow the
     * order used by writeToParcel.
     */
    public static final Creator<OcrParam> CREATOR = new OcrParamCreator();

    /**
     * OcrResultsAct matches this key against the KEY_ constants to pick hints and date behaviour,
     * and it also uses the key to index its row views.
     */
    public final String key;
    public final String label;
    public final String value;
    /**
     * In OcrResultsAct a false value turns the row into a tap-only field that opens a date picker.
     */
    public final boolean editable;  // 默认可编辑

    public OcrParam(String key, String label, String value) {
        this(key, label, value, true);
    }

    public OcrParam(String key, String label, String value, boolean editable) {
        this.key = key;
        this.label = label;
        this.value = value;
        this.editable = editable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.label);
        dest.writeString(this.value);
        // The boolean is written as one byte, 1 or 0, and the Parcel constructor reads any nonzero
        // byte back as true.
        dest.writeByte((byte) (this.editable ? 1 : 0));
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; changing one order without
     * the other would swap key, label and value on the receiving side.
     */
    public OcrParam(Parcel in) {
        this.key = in.readString();
        this.label = in.readString();
        this.value = in.readString();
        this.editable = in.readByte() != 0;
    }
}
