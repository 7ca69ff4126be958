/*
 * Appends to the activity's log view the file name and failure message of an upload that failed
 * with errNo 705001, as posted by RecognitionCallback.onFail.
 */
package app.telrerex;

public class UnrecognizedImageTask implements Runnable {
    public final RecognitionCallback outer;
    public final String failedMsg;

    public UnrecognizedImageTask(RecognitionCallback outer, String failedMsg) {
        this.outer = outer;
        this.failedMsg = failedMsg;
    }

    @Override
    public void run() {
        outer.task.activity.logView.append("\n === fileName=" + outer.task.item.fileName +
                "\n 整张图片未识别   errNo=" + 705001 + " failedMsg=" + failedMsg);
    }
}
