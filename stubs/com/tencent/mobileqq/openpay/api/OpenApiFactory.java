/*
 * Plain stand-in for QQ wallet's open API factory (a billing service, not rebuilt): hands out the
 * stand-in API, which reports QQ as not installed.
 */
package com.tencent.mobileqq.openpay.api;

import android.content.Context;

public class OpenApiFactory {

    public static IOpenApi getInstance(Context context, String appId) {
        return new IOpenApi();
    }
}
