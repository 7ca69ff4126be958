/*
 * Reacts to the liveness countdown timer. On each tick it passes a boolean to
 * DiFaceColorfulActivity.a: true once 30 or fewer units remain, false otherwise. In that last
 * window it also writes a colored remaining-time message into the view returned by h. When the
 * timer stops, it logs a timeout and shows a notice dialog with a highlighted keyword, whose
 * button exits through TimeoutExitListener. It then calls e on the object returned by j.
 */
package app.belvinex.colorful.callback;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.didichuxing.diface.R;
import com.didichuxing.diface.biz.bioassay.self.DiFaceColorfulActivity;

import sdk.core.face.biz.bioassay.self.record.report.RecordEventLogger;
import app.config2.util.Toaster;
import app.notify.NoticeDialog;
import calbevo.util.CountdownTimer;

public class CountdownListener implements CountdownTimer.CountdownListener2 {

    public final DiFaceColorfulActivity activity;

    public CountdownListener(DiFaceColorfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int remaining) {
        if (remaining <= 30) {
            DiFaceColorfulActivity.a(this.activity, true);
            String text = activity.getString(R.string.df_belvinex_act_timing_message, new Object[]{Integer.valueOf(remaining)});
            // Sets the end index of the colored range, which starts at 4. For example, remaining
            // 12 gives range(4, 7) and remaining 9 gives range(4, 6), one index shorter once the
            // count drops to one digit.
            int type = 7;
            if (remaining < 10) {
                type = 6;
            }
            Toaster.of(this.activity, text).range(4, type).foregroundColor(DiFaceColorfulActivity.i(this.activity)).into(DiFaceColorfulActivity.h(this.activity));
            return;
        }
        // Above 30 only the false flag is passed, and no message is written.
        DiFaceColorfulActivity.a(this.activity, false);
    }

    @Override
    public void onStop() {
        DiFaceColorfulActivity.a(this.activity, "TIME_OUT", "活体检测超时");
        RecordEventLogger.onTimeout();
        String keywords = activity.getString(R.string.df_time_out_act_light_message);
        String text = activity.getString(R.string.df_time_out_act_message);
        Spannable msg = new SpannableString(text);
        // Highlight the keyword inside the timeout message, if present
        int end = 0;
        int begin = text.indexOf(keywords);
        if (begin != -1) {
            end = keywords.length() + begin;
        } else {
            begin = 0;
        }
        // If the keyword is missing, begin and end are both 0 and the span covers no characters; a
        // keyword of length 4 found at index 5 colors 5 to 9. Flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
        msg.setSpan(new ForegroundColorSpan(DiFaceColorfulActivity.i(this.activity)), begin, end, 33);
        NoticeDialog dialog = new NoticeDialog(activity, R.string.df_time_out_act_note, "SelfColorfulTimeoutDialog");
        // The exit listener receives this listener and the dialog, so its click can dismiss this
        // dialog and reach this.activity.
        dialog.setMessage(msg).setPositiveButton(R.string.df_I_know, new TimeoutExitListener(this, dialog)).show();
        DiFaceColorfulActivity.j(this.activity).e();
    }
}
