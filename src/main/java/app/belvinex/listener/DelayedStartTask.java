/*
 * Starts the first liveness action on the bioassay activity: fills the action queue from the guide
 * result if it has none, resets the action index and detector, then starts the action at position
 * 0.
 */
package app.belvinex.listener;

import com.didichuxing.diface.biz.bioassay.fpp.DiFaceFppBioassayActivity;

import app.upgrade.util.Logger;

public class DelayedStartTask implements Runnable {

    public final DiFaceFppBioassayActivity activity;

    public DelayedStartTask(DiFaceFppBioassayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.log("");
        // Only a null list is replaced, so a list set earlier is reused as it is; whichever list
        // is used must hold at least one action for get(0) below.
        if (DiFaceFppBioassayActivity.getActionQueue(activity).actions == null) {
            DiFaceFppBioassayActivity.getActionQueue(activity).setActions(DiFaceFppBioassayActivity.getGuideResult(activity).data.result.plan_content.face_plus_action);
        }
        // Index and detector are reset before startAction, so the run begins from action 0.
        DiFaceFppBioassayActivity.setActionIndex(activity, 0);
        DiFaceFppBioassayActivity.getDetector(activity).reset();
        activity.startAction(DiFaceFppBioassayActivity.getActionQueue(activity).actions.get(0), 10L);
    }
}
