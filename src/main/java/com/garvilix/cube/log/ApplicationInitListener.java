/*
 * Registers a delegate that keeps BaseApplicationDelegate's default callbacks and overrides only
 * the init priority, returning 10.
 */
package com.garvilix.cube.log;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;
import com.didichuxing.xiaojukeji.cube.commonlayer.frame.IApplicationDelegate;

import app.factories.annotation.AutoRegister;

@AutoRegister(IApplicationDelegate.class)
public class ApplicationInitListener extends BaseApplicationDelegate {

    private static final int initPriority = 10;

    @Override
    public int initPriority() {
        return initPriority;
    }

}
