/*
 * Opens the external debug screen after a burst of quick clicks on a chosen view. attachView
 * installs a click listener whose counter lives in the static touchTime and touchCount fields,
 * shared by every attached view. When the burst is long enough, the listener calls
 * startDebugActivity, which resolves the screen class by name and starts it.
 */
package com.didi.thanos.weex.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 通过在 View 点击指定次数触发 显示 ExternalDebugActivity
 */
public final class DebugSwitch {
    /**
     * 是否显示刷新按钮
     */
    public static boolean showRefreshBtn = false;

    /**
     * 是否开启串联模式
     */
    public static boolean remoteModeEnabled = false;

    public static long touchTime = 0;
    public static int touchCount = 0;

    /**
     * 给View设置点击事件
     * <p/>
     * 在规定的时间段内点击指定次数触发后台调试界面
     */
    public static void attachView(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                long time = System.currentTimeMillis();
                // A gap over 500 ms restarts the count at 0, so the trigger comes on the sixth
                // quick click: clicks at 0, 200, 400, 600, 800 and 1000 ms give counts 0 to 5.
                if (time - touchTime > 500) {
                    touchCount = 0;
                } else {
                    touchCount++;
                }

                touchTime = time;

                if (touchCount >= 5) {
                    startDebugActivity(view.getContext());
                    touchCount = 0;
                    touchTime = 0;
                }
            }
        });
    }


    public static void startDebugActivity(Context context) {
        try {
            // The class is resolved by name at run time; if it cannot be found, the exception is
            // caught and printed and nothing starts.
            Class<?> clz = Class.forName("com.didi.thanos.debug.ExternalDebugActivity");
            Intent intent = new Intent(context, clz);
            if (!(context instanceof Activity)) {
                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity, such as the application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
