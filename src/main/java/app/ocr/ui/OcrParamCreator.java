/*
 * Parcelable creator that rebuilds an OcrParam through its parcel constructor and allocates typed
 * OcrParam arrays of the requested size.
 */
package app.ocr.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.didi.bizsafety.ocr.OcrParam;

/**
 * Parcelable creator for OcrParam
 */
public final class OcrParamCreator implements Parcelable.Creator<OcrParam> {

    @Override
    public OcrParam createFromParcel(Parcel source) {
        return new OcrParam(source);
    }

    @Override
    public OcrParam[] newArray(int size) {
        return new OcrParam[size];
    }
}
