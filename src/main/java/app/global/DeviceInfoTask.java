/*
 * Task that records the screen size and the device id into AppConstants statics and returns a null
 * result. Both steps share one try block. If reading the display metrics fails, neither value is
 * set and both keep their earlier contents.
 */
package app.global;

import android.util.DisplayMetrics;

import clc.utils.taskmanager.Task;
import common.task.model.TaskResult;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import app.util.DeviceUtil2;

public final class DeviceInfoTask extends Task {

    public DeviceInfoTask(RunningStatus runningStatus) {
        super(runningStatus);
    }

    @Override
    public TaskResult a(TaskResult results) {

        try {
            // 获取屏幕尺寸
            DisplayMetrics displayMetrics =
                    CFGlobalApplicationInitDelegate.theApp.getResources().getDisplayMetrics();

            // Uses pixels in the current orientation; a width of 1080 and a height of 2340 gives
            // "1080*2340".
            AppConstants.screenSize = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;

            // 获取设备 id
            AppConstants.deviceId = DeviceUtil2.getDeviceId();
        } catch (Exception e) {
            //ignore
        }
        return null;
    }
}
