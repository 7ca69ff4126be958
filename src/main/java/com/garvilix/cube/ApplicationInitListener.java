/*
 * Registers itself, through the AutoRegister annotation, as an application delegate that
 * initializes the Router with the Application in onCreate. It reports init priority 10 and says it
 * is not debug-only. Its terminate, destroy and trim-memory callbacks do nothing.
 */
package com.garvilix.cube;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import app.factories.annotation.AutoRegister;
import sdk.router.api.Router;

@AutoRegister(IApplicationDelegate.class)
public class ApplicationInitListener implements IApplicationDelegate {

    private static final int INIT_PRIORITY_ROUTER = 10;

    @Override
    public int initPriority() {
        return INIT_PRIORITY_ROUTER;
    }

    @Override
    public boolean debugOnly() {
        return false;
    }

    @Override
    public void onCreate(Application context, Intent restartTaskIntent) {
        Router.init(context);
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onTrimMemory() {

    }
}
