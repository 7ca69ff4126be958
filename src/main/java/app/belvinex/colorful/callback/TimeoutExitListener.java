/*
 * Click handler for the timeout notice's button. It dismisses the dialog, then passes
 * FAILED_TIME_OUT_EXIT to the activity held by the CountdownListener that built this listener.
 */
package app.belvinex.colorful.callback;

import android.view.View;

import com.didichuxing.diface.core.DiFaceResult;

import app.notify.NoticeDialog;

public class TimeoutExitListener implements View.OnClickListener {

    public final CountdownListener countdownListener;
    public final NoticeDialog      dialog;

    public TimeoutExitListener(CountdownListener countdownListener, NoticeDialog dialog) {
        this.countdownListener = countdownListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        countdownListener.activity.a(new DiFaceResult(DiFaceResult.ResultCode.FAILED_TIME_OUT_EXIT));
    }
}
