/*
 * Appends a read-failure line with the owner item's file name to the activity's log view, reading
 * the name when the task runs.
 */
package app.telrerex;

public class AppendReadFailSimpleTask implements Runnable {

    public final ImageLoadTask owner;

    public AppendReadFailSimpleTask(ImageLoadTask imageLoadTask) {
        this.owner = imageLoadTask;
    }

    @Override
    public void run() {
        owner.activity.logView.append("\n ### fileName=" + owner.item.fileName + "\n " + "文件读取失败");
    }
}
