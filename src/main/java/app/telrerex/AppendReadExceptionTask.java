/*
 * Appends a line to the activity's log view with the owner item's file name and the exception's
 * message, reading both only when the task runs.
 */
package app.telrerex;

public class AppendReadExceptionTask implements Runnable {

    public final ImageLoadTask owner;
    public final Exception e;

    public AppendReadExceptionTask(ImageLoadTask imageLoadTask, Exception e) {
        this.owner = imageLoadTask;
        this.e = e;
    }

    @Override
    public void run() {
        owner.activity.logView.append(
                "\n ### fileName=" + owner.item.fileName + "\n " + "文件读取失败   e.getMessage()=" + e.getMessage());
    }
}
