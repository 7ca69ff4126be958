/*
 * Supplies a Locale on demand; DialogGlobalConfig falls back to DefaultLocaleProvider.
 */
package app.dialog.internal;

import java.util.Locale;

public interface LocaleProvider {
    Locale getLocale();
}
