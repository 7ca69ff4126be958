/*
 * Marked with AutoRegister as an IApplicationDelegate, and when the application is created it
 * hands the Application to the DiscoveryManager singleton. debugOnly returns false, so it is not
 * limited to debug builds, and the trim, terminate and destroy hooks do nothing.
 */
package com.didichuxing.didiam.bizdiscovery;

import android.app.Application;
import android.content.Intent;

import discovery.core.DiscoveryManager;
import app.factories.annotation.AutoRegister;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

@AutoRegister(IApplicationDelegate.class)
public class DiscoveryEntrance implements IApplicationDelegate {

    @Override
    public void onCreate(Application application, Intent intent) {
        DiscoveryManager.getInstance().setApplication(application);
    }

    @Override
    public boolean debugOnly() {
        return false;
    }

    @Override
    public int initPriority() {
        return 5;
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

}
