/*
 * Answers the analytics SDK's dialing country code query by passing each call to the country code
 * provider in OmegaDependencies.
 */
package app.analytics.omega;

import com.didichuxing.omega.sdk.common.OmegaConfig;

public class CountryCodeProvider implements OmegaConfig.IGetDailingCountryCode {

    public final OmegaDependencies holder;

    public CountryCodeProvider(OmegaDependencies holder) {
        this.holder = holder;
    }

    @Override
    public String getDailingCountryCode() {
        return holder.countryCodeProvider.get();
    }
}
