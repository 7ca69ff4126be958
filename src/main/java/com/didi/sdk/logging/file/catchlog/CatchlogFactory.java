package com.didi.sdk.logging.file.catchlog;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import app.cube.base.log.DownloadCallbackImpl;

/** The catch-log configuration of the app: the catch-data server's paths and the app's log folder. */
public final class CatchlogFactory {
    public static final String HOST = "https://catchdata.example";

    private CatchlogFactory() {}

    public static CatchlogConfig createConfig() {
        return new CatchlogConfig(HOST + "/catchlog/upload", HOST + "/catchlog/tree",
                DownloadCallbackImpl.logDir(), BaseApplicationDelegate.getInstance().getTheApp().getFilesDir());
    }
}
