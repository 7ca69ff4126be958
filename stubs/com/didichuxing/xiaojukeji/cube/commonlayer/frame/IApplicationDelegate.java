package com.didichuxing.xiaojukeji.cube.commonlayer.frame;

import android.app.Application;
import android.content.Intent;

/**
 * Stand-in for the common layer's start-up hook (outside code): each registered delegate is told
 * of the application's creation, in ascending initPriority, and of its end.
 */
public interface IApplicationDelegate {
    void onCreate(Application application, Intent intent);

    void onTrimMemory();

    void onTerminate();

    void onDestroy();

    boolean debugOnly();

    int initPriority();
}
