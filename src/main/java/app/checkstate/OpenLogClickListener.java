/*
 * Click handler on the check-state screen that opens the log printer screen.
 */
package app.checkstate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.didi.sdk.push.ui.CheckStateActivity;
import com.didi.sdk.push.ui.LogPrinterActivity;

public class OpenLogClickListener implements View.OnClickListener {

    public final CheckStateActivity activity;

    public OpenLogClickListener(CheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        // 打开日志
        Activity context = activity;
        // The explicit intent is started from the activity itself, so no new-task flag is needed
        // and the log screen opens above it.
        context.startActivity(new Intent(context, LogPrinterActivity.class));
    }
}
