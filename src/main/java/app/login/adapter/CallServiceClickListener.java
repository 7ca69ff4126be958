/*
 * Opens the system dialer for a contact's phone number when a row's call action is tapped. The
 * number is read from the export info at click time, and a tracking event is sent afterwards.
 */
package app.login.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.didi.unifylogin.view.adpter.EmailExportListAdapter;

import app.login.state.EventTracker;
import app.login.state.LoginLogger;
import phone.format.PhoneUtils;

/**
 * 拨打电话监听
 */
public class CallServiceClickListener implements View.OnClickListener {
    public final EmailExportListAdapter adapter;
    public final EmailExportListAdapter.ExportInfo info;

    public CallServiceClickListener(EmailExportListAdapter adapter, EmailExportListAdapter.ExportInfo info) {
        this.adapter = adapter;
        this.info = info;
    }
    @Override
    public void onClick(View v) {
        String phone = this.info.phone;
        if (phone != null) {
            // Hyphens are removed first, so "123-456" becomes "123456" and can then pass the digit
            // check.
            phone = phone.replace("-", "");
            if (PhoneUtils.isDigitsOnly(phone)) {
                LoginLogger.log(adapter.tag + " call：" + phone);
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                // This flag lets the start succeed when the adapter's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                adapter.context.startActivity(intent);
            }
        }
        // The event is sent on every click, even when the number is null or rejected and nothing
        // is dialed.
        new EventTracker("tone_p_x_verify_email_help_dailog_call")
                .send();
    }
}
