/* Part of the third-party pay SDK (outside code, written from its caller BindUrlCallback): the
 * Alipay client under the auth SDK's name, the app's own pay.alipay.impl.AlipayPayImpl: whether
 * Alipay is installed, and a bind page opened as its sign page (a view intent of its address). */
package app.core.payment.thirdparty.api;

import android.content.Context;

import pay.alipay.impl.AlipayPayImpl;

public class AlipayApi extends AlipayPayImpl {

    public AlipayApi(Context context) {
        super(context);
    }

    public void openBindUrl(Context context, String url) {
        sign(context, url);
    }
}
