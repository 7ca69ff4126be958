/*
 * Runs the success exit: it reports success to the DcepTask callback, finishes the activity and
 * plays the slide-out animation. Each decision is logged as a FINISH_CALLBACK_EVENT, so a missing
 * activity or callback shows up in tracking. When the activity is null or already finishing, it
 * only logs and calls nothing else.
 */
package app.valdavel.listener;

import com.garmetro.finance.dcep.DcepTask;
import com.garmetro.finance.dcep.R;
import com.garmetro.finance.dcep.fragment.DcepPayInfoFragment;

import app.valdavel.config.TrackEvents;

/**
 * Closes the page and reports success to the callback.
 */
public class FinishPayRunnable implements Runnable {
    public final DcepPayInfoFragment fragment;

    public FinishPayRunnable(DcepPayInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The first event records whether the page is gone, before the branch that depends on that
        // check.
        fragment.trackEvent(DcepPayInfoFragment.getChannelIdOf(fragment),
                TrackEvents.FINISH_CALLBACK_EVENT, DcepPayInfoFragment.getTrackingIdOf(fragment),
                "activity is null? " + (fragment.activity == null || fragment.activity.isFinishing()));

        if (fragment.activity != null && !fragment.activity.isFinishing()) {
            DcepTask.CallBack callback = DcepTask.getInstance().getCallback();
            fragment.trackEvent(DcepPayInfoFragment.getChannelIdOf(fragment), TrackEvents.FINISH_CALLBACK_EVENT,
                    DcepPayInfoFragment.getTrackingIdOf(fragment), "callback is null? " + (callback == null));
            if (callback != null) {
                fragment.trackEvent(DcepPayInfoFragment.getChannelIdOf(fragment),
                        TrackEvents.FINISH_CALLBACK_EVENT, DcepPayInfoFragment.getTrackingIdOf(fragment),
                        "callback is not null");
                callback.onSuccess();
            }

            // Finish runs after onSuccess whether or not a callback exists.
            // overridePendingTransition follows finish so the exit animation applies, and 0 means
            // no enter animation.
            fragment.activity.finish();
            fragment.activity.overridePendingTransition(0, R.anim.dcep_anim_bottom_out);
        } else {
            fragment.trackEvent(DcepPayInfoFragment.getChannelIdOf(fragment),
                    TrackEvents.FINISH_CALLBACK_EVENT, DcepPayInfoFragment.getTrackingIdOf(fragment),
                    "activity is null");

        }
    }
}
