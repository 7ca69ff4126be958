/*
 * Writes the result view's text followed by the log view's text to a fixed file under external
 * storage after a two-second sleep. Any failure, including interruption of the sleep, is only
 * printed.
 */
package app.telrerex;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class SaveReportTask implements Runnable {

    public final ReportUpdateTask owner;

    public SaveReportTask(ReportUpdateTask telrerex) {
        this.owner = telrerex;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            String path = Environment.getExternalStorageDirectory() + "/car_images_reslut_net.txt";
            // The file is overwritten rather than appended to; the finally closes the underlying
            // stream even when a write throws.
            FileOutputStream fileOutputStream = new FileOutputStream(new File(path));
            try {
                BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                        fileOutputStream);
                System.currentTimeMillis();
                // getBytes uses the platform default charset, and the two texts are written back
                // to back with no separator.
                bufferedOutputStream.write(owner.owner.activity.resultView.getText()
                        .toString()
                        .getBytes());
                bufferedOutputStream.write(owner.owner.activity.logView.getText()
                        .toString()
                        .getBytes());
                bufferedOutputStream.flush();
                bufferedOutputStream.close();
            } finally {
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
