/*
 * On tap, opens the export help dialog through the adapter's static helper for this row's info,
 * then logs a tracking event with the row's position.
 */
package app.login.adapter;

import android.view.View;

import com.didi.unifylogin.view.adpter.EmailExportListAdapter;

import app.login.state.EventTracker;

/**
 * 点击帮助埋点
 */
public class ExportHelpClickListener implements View.OnClickListener {
    public final EmailExportListAdapter adapter;
    public final EmailExportListAdapter.ExportInfo info;
    /**
     * Zero-based row index, captured when the listener is created.
     */
    public final int position;

    public ExportHelpClickListener(EmailExportListAdapter adapter, EmailExportListAdapter.ExportInfo info, int position) {
        this.adapter = adapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EmailExportListAdapter.showHelpDialog(adapter, info);
        // The position is sent one-based, so the first row (position 0) is reported as 1.
        new EventTracker("tone_p_x_verify_email_help_ck")
                .addParam("key\uff1aposition", position + 1)
                .send();
    }
}
