/*
 * Implements KeyListProvider with no keys: getKeys returns a new zero-length array on each call,
 * never null.
 */
package login.api;

import app.config.KeyListProvider;

public class StringArrayProvider implements KeyListProvider {

    public final LoginComponent loginComponent;

    public StringArrayProvider(LoginComponent loginComponent) {
        this.loginComponent = loginComponent;
    }

    @Override
    public String[] getKeys() {
        return new String[0];
    }
}
