/*
 * Supplies the user's phone number to the analytics SDK, read from OmegaDependencies.userInfo on
 * each request.
 */
package app.analytics.omega;

import com.didichuxing.omega.sdk.common.OmegaConfig;

public class PhoneProvider implements OmegaConfig.IGetPhone {
    public final OmegaDependencies holder;

    public PhoneProvider(OmegaDependencies holder) {
        this.holder = holder;
    }

    @Override
    public String getPhone() {
        return holder.userInfo.getPhone();
    }
}
