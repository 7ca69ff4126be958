/*
 * Hooks the settings module into application startup. When onCreate gets a non-null application,
 * it registers a SettingActivityLifecycleCallbacks. The other hooks do nothing.
 */
package com.garmetro.garvilix.app.settings;

import android.app.Application;
import android.content.Intent;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import app.factories.annotation.AutoRegister;
import app.settings.actions.SettingActivityLifecycleCallbacks;

@AutoRegister(IApplicationDelegate.class)
public class SettingApplicationDelegate implements IApplicationDelegate {
    @Override
    public void onCreate(Application application, Intent intent) {
        // Each onCreate call registers a new callbacks object, so two calls would register two.
        if (application != null) {
            application.registerActivityLifecycleCallbacks(new SettingActivityLifecycleCallbacks());
        }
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
    public boolean debugOnly() {
        return false;
    }

    @Override
    public int initPriority() {
        return 0;
    }
}
