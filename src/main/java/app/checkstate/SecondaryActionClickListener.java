/*
 * Click handler that asks the shared ConnectionManager instance to perform its secondary action,
 * the counterpart of the primary-action listener.
 */
package app.checkstate;

import android.view.View;

import com.didi.sdk.push.ui.CheckStateActivity;

import app.push.net.ConnectionManager;

public class SecondaryActionClickListener implements View.OnClickListener {
    public final CheckStateActivity activity;

    public SecondaryActionClickListener(CheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        ConnectionManager.getInstance().performSecondaryAction();
    }
}
