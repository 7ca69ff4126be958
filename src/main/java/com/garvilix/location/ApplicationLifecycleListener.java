/*
 * Implements every IApplicationDelegate hook with an empty body, reports priority 0 and returns
 * false from debugOnly; the AutoRegister annotation marks it for registration under
 * IApplicationDelegate.
 */
package com.garvilix.location;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import app.factories.annotation.AutoRegister;

@AutoRegister(IApplicationDelegate.class)
public class ApplicationLifecycleListener implements IApplicationDelegate {

    @Override
    public void onCreate(Application application, Intent intent) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onTrimMemory() {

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
