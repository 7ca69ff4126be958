/* Part of the third-party pay SDK (outside code, written from its caller BindUrlCallback): the
 * Alipay client, the sign channel's one (app.payment.paymethod.thirdparty.api.AlipayApi): whether
 * Alipay is installed (asked of the package manager), and a bind page handed to it as a view
 * intent of its address. */
package app.core.payment.thirdparty.api;

import android.content.Context;

public class AlipayApi extends app.payment.paymethod.thirdparty.api.AlipayApi {

    public AlipayApi(Context context) {
        super(context);
    }

    public boolean isInstalled() {
        return isAppInstalled();
    }

    public void openBindUrl(Context context, String url) {
        openSignUrl(context, url);
    }
}
