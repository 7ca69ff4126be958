/*
 * Runs the analytics SDK's asynchronous init step, pushing channel, device ids, the getui cid and
 * a custom locale into Omega. Each setting after the channel is applied only when its part of
 * OmegaDependencies is present.
 */
package app.analytics.omega;

import android.content.Context;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaCallback;

import app.base.common.device.DeviceIdUtil;

public class OmegaInitializer implements OmegaCallback.AsyncInit {
    public final OmegaDependencies holder;
    public final Context context;

    public OmegaInitializer(OmegaDependencies holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    public void init() {
        Omega.setChannel(SystemUtil.getChannelId());

        // Both ids are set only when deviceInfo exists, though the suuid comes from DeviceIdUtil
        // rather than from deviceInfo.
        if (holder.deviceInfo != null) {
            Omega.setDidiSuuid(DeviceIdUtil.getSuuid());
            Omega.setDidiDeviceId(holder.deviceInfo.getDeviceId());
        }

        OmegaEnvironment gs = holder.environment;
        if (gs != null) {
            Omega.setGetuiCid(gs.getGetuiCid(context));
        }

        // LocaleProvider reads holder.localeProvider on each call, so it is registered only when
        // that provider is non-null.
        if (holder.localeProvider != null) {
            Omega.setCustomLocale(new LocaleProvider(this));
        }
    }
}
