/*
 * Startup hook registered through AutoRegister as an IApplicationDelegate. Its only work is
 * storing the Application in the AppContext singleton when onCreate is called; its other callbacks
 * do nothing.
 */
package com.didichuxing.didiam.foundation;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import app.base.AppContext;
import app.factories.annotation.AutoRegister;

@AutoRegister(IApplicationDelegate.class)
public class FoundationEntrance implements IApplicationDelegate {
    @Override
    public int initPriority() {
        return 5;
    }

    @Override
    public boolean debugOnly() {
        return false;
    }

    @Override
    public void onCreate(Application app, Intent bootIntent) {
        AppContext.getInstance().setApplication(app);
    }

    @Override
    public void onTrimMemory() {
        // 空实现
    }

    @Override
    public void onTerminate() {
        // 空实现
    }

    @Override
    public void onDestroy() {
        // 空实现
    }

}
