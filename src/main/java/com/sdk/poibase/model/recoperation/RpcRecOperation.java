/*
 * Gson response model for a recommendation operation call, adding a raw result string to the
 * shared errno.
 */
package com.sdk.poibase.model.recoperation;

import com.google.gson.annotations.SerializedName;
import com.sdk.poibase.model.HttpResultBase;

public class RpcRecOperation extends HttpResultBase {
    @SerializedName("result")
    public String result;

    @Override
    public String toString() {
        // Prints only errno and result, leaving out errmsg and any other fields of HttpResultBase.
        return "{errno=" + errno + ", result='" + result + '\'' + '}';
    }
}
