/*
 * Click handler on the detection error screen. It pops the fragment, then posts one event on
 * EventBus2: RestartDetectionEvent when restart is false, RestartFromBeginningEvent when it is
 * true. Subscribers decide what each event does.
 */
package app.detection.ui;

import android.view.View;

import com.didi.safety.god.task.RestartDetectionEvent;
import com.didi.safety.god.task.RestartFromBeginningEvent;
import com.didi.safety.god.ui.DetectionErrorFragment;

import app.base.util.event.EventBus2;
import app.safety.capture.core.util.FragmentUtils;

public class RestartClickListener implements View.OnClickListener {

    public final DetectionErrorFragment fragment;
    public final boolean restart;

    public RestartClickListener(DetectionErrorFragment fragment, boolean restart) {
        this.fragment = fragment;
        this.restart = restart;
    }

    @Override
    public void onClick(View v) {
        FragmentUtils.popFragment(fragment);
        if (!restart) {
            EventBus2.post(new RestartDetectionEvent());
        } else {
            EventBus2.post(new RestartFromBeginningEvent());
        }
    }
}
