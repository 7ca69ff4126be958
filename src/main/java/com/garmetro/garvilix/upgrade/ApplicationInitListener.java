/*
 * Application delegate picked up through @AutoRegister as an IApplicationDelegate. Its onCreate
 * only runs the base class's onCreate with the same application and intent.
 */
package com.garmetro.garvilix.upgrade;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import app.factories.annotation.AutoRegister;

@AutoRegister(IApplicationDelegate.class)
public class ApplicationInitListener extends BaseApplicationDelegate {
    @Override
    public void onCreate(Application application, Intent intent) {
        super.onCreate(application, intent);
    }
}
