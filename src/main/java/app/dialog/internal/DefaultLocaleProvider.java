/*
 * Supplies the JVM default locale, read anew on every call so later changes are seen.
 */
package app.dialog.internal;

import java.util.Locale;

public class DefaultLocaleProvider implements LocaleProvider {
    public final DialogGlobalConfig config;
    public DefaultLocaleProvider(DialogGlobalConfig config) {
        this.config = config;
    }

    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }
}
