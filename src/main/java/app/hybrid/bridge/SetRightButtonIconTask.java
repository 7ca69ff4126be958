/*
 * Task that sets a Bitmap as the background of the right button in the hybrid container's title
 * bar.
 */
package app.hybrid.bridge;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.RequiresApi;

import clc.utils.taskmanager.Task;

import com.garmetro.garvilix.hybrid.module.WebviewChromeModule;

import common.task.model.TaskResult;

public class SetRightButtonIconTask extends Task {
    public final WebviewChromeModule webviewModule;

    public SetRightButtonIconTask(final WebviewChromeModule webviewModule, final RunningStatus runningStatus) {
        super(runningStatus);
        this.webviewModule = webviewModule;
    }

    /**
     * View.setBackground exists only from API level 16, hence the API requirement.
     */
    @Override
    @RequiresApi(api = 16)
    public TaskResult onExecute(final TaskResult taskResult) {
        // Expects the incoming result's first parameter to be a Bitmap, the shape LoadBitmapTask
        // returns. The method returns null, having no result of its own.
        BitmapDrawable background = new BitmapDrawable((Bitmap)taskResult.getParams()[0]);
        this.webviewModule.getHybridContainer().getTitleBar().getRightButton().setBackground(background);
        return null;
    }
}
