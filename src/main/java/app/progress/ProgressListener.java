/*
 * Declares a callback that receives a current progress value and its maximum.
 */
package app.progress;

public interface ProgressListener {

    public void onProgress(final int currentProgress, final int maxProgress);
}
