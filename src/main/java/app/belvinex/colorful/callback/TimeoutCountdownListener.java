/*
 * Countdown listener for the bioassay activity's liveness time limit. Each tick shows a
 * highlighted remaining-time message once time is 30 or less, and hides it otherwise. When the
 * countdown stops, it reports a TIME_OUT failure, shows a notice dialog whose exit button is a
 * TimeOutExitClickListener, and releases the camera.
 */
package app.belvinex.colorful.callback;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.bioassay.self.DiFaceBioassayActivity;

import app.face.base.util.SpanBuilder;
import app.notify.NoticeDialog;
import sdk.core.face.biz.bioassay.self.record.report.RecordEventLogger;
import calbevo.util.CountdownTimer;

public class TimeoutCountdownListener implements CountdownTimer.CountdownListener {
    public final DiFaceBioassayActivity activity;

    public TimeoutCountdownListener(DiFaceBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int time) {
        if (time <= 30) {
            DiFaceBioassayActivity.setCountdownVisible(activity, true);
            String message = activity.getString(R.string.df_belvinex_act_timing_message, time);
            // The highlighted range ends one character earlier for single-digit values: time 5
            // gives range(4, 6), and time 25 gives range(4, 7).
            int start = time < 10 ? 6 : 7;
            SpanBuilder.create(activity, message).range(4, start).color(DiFaceBioassayActivity.getHighlightColor(activity)).into(DiFaceBioassayActivity.getTimingView(activity));
        } else {
            DiFaceBioassayActivity.setCountdownVisible(activity, false);
        }
    }

    @Override
    public void onStop() {
        DiFaceBioassayActivity.reportFailed(activity, "TIME_OUT", "活体检测超时");
        RecordEventLogger.logRecordStart();
        String modifyMsg = activity.getString(R.string.df_time_out_act_light_message);
        String totalMsg = activity.getString(R.string.df_time_out_act_message);
        Spannable spannable = new SpannableString(totalMsg);
        int start = 0;
        // If the highlight text is not found in the full message, start and end stay 0 and the
        // span covers nothing.
        int pos = totalMsg.indexOf(modifyMsg);
        int end = 0;
        if (pos != -1) {
            start = pos;
            end = modifyMsg.length() + pos;
        }
        spannable.setSpan(new ForegroundColorSpan(DiFaceBioassayActivity.getHighlightColor(activity)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        NoticeDialog dialog = new NoticeDialog(activity, R.string.df_time_out_act_note, "SelfBelvinexNotifyDialog");
        dialog.setMessage(spannable)
                .setPositiveButton(R.string.df_I_know, new TimeOutExitClickListener(this, dialog))
                .show();
        // The camera is released after the dialog is shown; the activity is finished only when the
        // dialog's button is tapped.
        DiFaceBioassayActivity.getCamera(activity).release();
    }

}
