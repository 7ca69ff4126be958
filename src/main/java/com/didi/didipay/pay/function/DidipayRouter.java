package com.didi.didipay.pay.function;

import android.content.Context;
import android.os.Bundle;

import com.didi.didipay.pay.DiDiPayCompleteCallBack;

import java.util.Map;

/**
 * The host's router that the wallet's pages use: a web page opened for a result, and a screen by
 * its route.
 */
public interface DidipayRouter {

    void openNativeWeb(Context context, String url, String title, Map<String, String> webExtraParam,
                       DiDiPayCompleteCallBack callback);

    void startActivity(Context context, String route, Bundle bundle);
}
