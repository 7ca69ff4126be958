/*
 * Despite its name, a click here calls the guide activity's onBackClick, which is the same action
 * as the back button.
 */
package app.galnozo.callback;

import android.view.View;

import com.didichuxing.diface.gauze.act.DiFaceGauzeGuideActivity;

public class GuideContinueListener implements View.OnClickListener {

    public final DiFaceGauzeGuideActivity activity;

    public GuideContinueListener(DiFaceGauzeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackClick();
    }
}
