/*
 * Appends a read-failure line, tagged with a trailing picBitmap marker, and the owner item's file
 * name to the activity's log view.
 */
package app.telrerex;

public class AppendReadFailTask implements Runnable {

    public final ImageLoadTask owner;

    public AppendReadFailTask(ImageLoadTask imageLoadTask) {
        this.owner = imageLoadTask;
    }

    @Override
    public void run() {
        owner.activity.logView.append(
                "\n ### fileName=" + owner.item.fileName + "\n " + "文件读取失败   picBitmap");
    }
}
