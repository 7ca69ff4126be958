/*
 * Registers, through the AutoRegister annotation, an application delegate that starts the Omega
 * analytics SDK when the app is created. onCreate initializes Omega, turns debug mode off,
 * installs user and city callbacks, sets the channel and then records a launch event. The
 * remaining lifecycle hooks do nothing.
 */
package com.garmetro.garvilix;

import android.app.Application;
import android.content.Intent;

import com.didi.sdk.util.SystemUtil;
import com.didichuxing.omega.sdk.Omega;
import com.didichuxing.omega.sdk.common.OmegaConfig;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import lib.common.login.api.UserManager;
import app.factories.annotation.AutoRegister;

@AutoRegister(IApplicationDelegate.class)
public class OmegaEntrance implements IApplicationDelegate {

    @Override
    public void onCreate(Application application, Intent intent) {
        Omega.init(application);
        Omega.setDebugModel(false);
        // Each callback calls UserManager.getInstance() when Omega asks for the value, so it
        // returns the current user's uid, city or phone rather than values captured at startup.
        Omega.setGetUid(new OmegaConfig.IGetUid() {
            @Override
            public String getDidiPassengerUid() {
                // String.valueOf turns the uid into text whatever its numeric type, so a missing
                // user still yields a string and not null.
                return String.valueOf(UserManager.getInstance().getUid());
            }
        });
        Omega.setGetCityId(new OmegaConfig.IGetCityId() {
            @Override
            public int getCityId() {
                return UserManager.getInstance().getCityId();
            }
        });

        Omega.setGetPhone(new OmegaConfig.IGetPhone() {
            @Override
            public String getPhone() {
                return UserManager.getInstance().getPhone();
            }
        });
        //注入渠道信息
        Omega.setChannel(intent != null? intent.getStringExtra("____channel_id") : SystemUtil.getChannelId());

        Omega.trackEvent("wyc_rent_app_launch_en");
    }

    @Override
    public void onTrimMemory() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int initPriority() {
        return 0;
    }

    @Override
    public boolean debugOnly() {
        return false;
    }
}
