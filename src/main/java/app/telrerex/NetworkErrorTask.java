/*
 * Appends to the activity's log view the file name, errNo and message of an upload failure whose
 * errNo is anything other than 705001, as posted by RecognitionCallback.onFail.
 */
package app.telrerex;

public class NetworkErrorTask implements Runnable {
    public final RecognitionCallback outer;
    public final int errNo;
    public final String failedMsg;

    public NetworkErrorTask(RecognitionCallback outer, int errNo, String failedMsg) {
        this.outer = outer;
        this.errNo = errNo;
        this.failedMsg = failedMsg;
    }

    @Override
    public void run() {
        outer.task.activity.logView.append("\n === fileName=" + outer.task.item.fileName +
                "\n 其他网络错误   errNo=" + errNo + " failedMsg=" + failedMsg);
    }
}
