/*
 * Records a tracking event when the cancel action is tapped; the click does nothing else.
 */
package app.login.adapter;

import android.view.View;

import com.didi.unifylogin.view.adpter.EmailExportListAdapter;

import app.login.state.EventTracker;

/**
 * 点击“取消”埋点
 */
public class CancelClickListener implements View.OnClickListener {
    public final EmailExportListAdapter adapter;

    public CancelClickListener(EmailExportListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        // The event is sent without parameters.
        new EventTracker("tone_p_x_verify_email_help_dailog_cancel")
                .send();
    }
}
