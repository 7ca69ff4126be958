/*
 * Click listener that passes a back-button click to onBackClick of the base activity it was built
 * with.
 */
package app.galnozo.callback;

import android.view.View;

import com.didichuxing.diface.gauze.act.DiFaceGauzeBaseActivity;

public class GuideBackClickListener implements View.OnClickListener {

    public final DiFaceGauzeBaseActivity activity;

    public GuideBackClickListener(DiFaceGauzeBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
