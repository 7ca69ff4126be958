/*
 * Runnable that appends one timestamped line to the shared log buffer, shows the whole buffer in
 * the log view, then queues a scroll to the bottom.
 */
package app.checkstate;

import com.didi.sdk.push.ui.LogPrinterActivity;

import java.util.Date;

public class LogAppendTask implements Runnable{
    public final LogPrinterActivity activity;
    public final String message;

    public LogAppendTask(LogPrinterActivity activity, String text){
        this.activity = activity;
        this.message = text;
    }

    @Override
    public void run() {
        // Builds a line "<time>: message" plus a newline using the activity's date format. The
        // buffer is static, so lines keep accumulating across activity instances.
        LogPrinterActivity.logBuffer.append("<" + LogPrinterActivity.getDateFormat(this.activity).format(new Date()) + ">: ").append(this.message).append("\n");

        LogPrinterActivity.getLogText(this.activity).setText(LogPrinterActivity.logBuffer.toString());
        // The scroll is posted so it runs after this setText has been handled.
        LogPrinterActivity.getScrollView(this.activity).post(new LogScrollTask(this));
    }
}
