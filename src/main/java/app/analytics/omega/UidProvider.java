/*
 * Supplies the passenger uid to the analytics SDK, read from OmegaDependencies.userInfo each time
 * it is asked.
 */
package app.analytics.omega;

import com.didichuxing.omega.sdk.common.OmegaConfig;

public class UidProvider implements OmegaConfig.IGetUid {
    public final OmegaDependencies holder;

    public UidProvider(OmegaDependencies holder) {
        this.holder = holder;
    }

    @Override
    public String getDidiPassengerUid() {
        return holder.userInfo.getUid();
    }
}
