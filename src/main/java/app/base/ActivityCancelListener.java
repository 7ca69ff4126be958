/*
 * Dialog cancel listener that tears down the given activity's view by calling destroyView whenever
 * the dialog is cancelled.
 */
package app.base;

import android.content.DialogInterface;

import com.didichuxing.didiam.foundation.BaseActivity;

public class ActivityCancelListener implements DialogInterface.OnCancelListener {

    public final BaseActivity activity;

    public ActivityCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.destroyView();
    }
}
