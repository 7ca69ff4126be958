/*
 * Part of the auth SDK's API (outside code, written from its caller VerifyPresenter): hands the
 * verify page its server API (channel list, bind pages, identity checks), the app's VerifyApiImpl.
 */
package app.core.payment.auth.api;

import android.content.Context;

import app.pay.open.api.VerifyApi;
import app.pay.verify.api.VerifyApiImpl;

public final class VerifyManager {

    private VerifyManager() {
    }

    public static VerifyApi getVerifyApi(Context context) {
        return new VerifyApiImpl(context);
    }
}
