/*
 * Click handler that hands the click straight to the check-state activity's refresh method; the
 * clicked view is ignored.
 */
package app.checkstate;

import android.view.View;

import com.didi.sdk.push.ui.CheckStateActivity;

public class RefreshClickListener implements View.OnClickListener {

    public final CheckStateActivity activity;

    public RefreshClickListener(CheckStateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.refresh();//单独一个按钮刷新
    }
}
