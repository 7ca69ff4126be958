/*
 * Reports a custom locale to the analytics SDK, reaching the locale provider through the
 * initializer's holder on every call.
 */
package app.analytics.omega;

import com.didichuxing.omega.sdk.common.OmegaConfig;

public class LocaleProvider implements OmegaConfig.ILocale {

    public final OmegaInitializer owner;

    public LocaleProvider(OmegaInitializer omegaInitializer) {
        this.owner = omegaInitializer;
    }

    @Override
    public String getLocale() {
        return owner.holder.localeProvider.get();
    }
}
