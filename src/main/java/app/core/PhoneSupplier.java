/*
 * Supplies the current session's phone number, looking up the UserSession again on every get call.
 */
package app.core;

import com.didi.sdk.app.NimbleApplication;

import app.account.NimbleServiceLoader;
import app.account.UserSession;
import app.common.supplier.ValueSupplier;

public class PhoneSupplier implements ValueSupplier<String> {
    public final NimbleApplication application;

    public PhoneSupplier(NimbleApplication application) {
        this.application = application;
    }

    @Override
    public String get() {
        UserSession userSession = NimbleServiceLoader.load(UserSession.class);
        // Null when no UserSession can be loaded, so callers must handle a null phone.
        if (userSession == null) {
            return null;
        }
        return userSession.getPhone();
    }
}
