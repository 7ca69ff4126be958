/*
 * Application start-up hook that always initialises BrickManager and then initialises
 * ThanosManager, unless a remote toggle or a device check prevents it. The remaining lifecycle
 * callbacks are empty.
 */
package com.garmetro.garvilix.weex;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.didi.thanos.weex.manager.ThanosManager;
import com.didi.thanos.weex.util.DeviceUtil;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import app.factories.annotation.AutoRegister;
import apollo.core.Apollo;
import brick.BrickManager;

@AutoRegister(IApplicationDelegate.class)
public class ThanosApplicationDelegate implements IApplicationDelegate {

    @Override
    public void onCreate(Application application, Intent intent) {
        BrickManager.getInstance().init(application);
        // When this toggle reports allowed, ThanosManager init is skipped; BrickManager has
        // already been initialised either way.
        if (Apollo.getToggle("thanos_init_switch_android").isAllow()) {
            return;
        }
        String model = DeviceUtil.getModel();
        String release = Build.VERSION.RELEASE;
        // The model is lower-cased before matching, so any capitalisation of the name matches; the
        // skip applies only when the release string is exactly "4.4.4".
        if (model != null) {
            model = model.toLowerCase();
            if (model.contains("coolpad") && "4.4.4".equals(release)) {
                return;
            }
        }
        ThanosManager.getInstance().init();
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onTrimMemory() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean debugOnly() {
        return false;
    }

    @Override
    public int initPriority() {
        return 0;
    }
}
