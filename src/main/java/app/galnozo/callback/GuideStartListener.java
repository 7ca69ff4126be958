/*
 * Moves from the guide screen to detection: it starts the detect activity with the guide
 * activity's config and guide result, then finishes the guide activity so it does not stay on the
 * back stack.
 */
package app.galnozo.callback;

import android.view.View;

import com.didichuxing.diface.gauze.act.DiFaceGauzeDetectActivity;
import com.didichuxing.diface.gauze.act.DiFaceGauzeGuideActivity;

public class GuideStartListener implements View.OnClickListener {

    public final DiFaceGauzeGuideActivity activity;

    public GuideStartListener(DiFaceGauzeGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiFaceGauzeDetectActivity.start(activity,
                DiFaceGauzeGuideActivity.getConfig(activity), DiFaceGauzeGuideActivity.getGuideResult(activity));
        activity.finish();
    }
}
