/*
 * Background task that decodes a Base64 image string into a Bitmap and returns it as the first
 * parameter of a TaskResult.
 */
package app.hybrid.bridge;

import android.graphics.Bitmap;

import app.image2.ImageHelper;

import clc.utils.taskmanager.Task;

import com.garmetro.garvilix.hybrid.module.WebviewChromeModule;

import common.task.model.TaskResult;

public class LoadBitmapTask extends Task {
    public final WebviewChromeModule webviewModule;
    public final String imagePath;

    public LoadBitmapTask(final WebviewChromeModule webviewModule, final RunningStatus runningStatus, final String imagePath) {
        super(runningStatus);
        this.webviewModule = webviewModule;
        this.imagePath = imagePath;
    }

    @Override
    public TaskResult onExecute(final TaskResult taskResult) {
        Bitmap decodeBase64Bitmap = null;
        // Any throwable from decoding is swallowed, so a bad string and a null decode both end in
        // a null result rather than an exception.
        try {
            decodeBase64Bitmap = ImageHelper.decodeBase64Bitmap(this.imagePath);
        }
        catch (Throwable t) {}
        if (decodeBase64Bitmap == null) {
            return null;
        }
        final TaskResult result = new TaskResult();
        result.addParam(decodeBase64Bitmap);
        return result;
    }
}
