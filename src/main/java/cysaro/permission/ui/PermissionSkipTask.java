/*
 * Moves on to the pre-guide screen. It starts DFPreGuideAct from the application context with the
 * activity's face parameter and then finishes the permission activity.
 */
package cysaro.permission.ui;

import android.content.Context;

import com.didichuxing.diface.biz.permission.PermissionActivity;
import com.didichuxing.diface.biz.preguide.DFPreGuideAct;

public class PermissionSkipTask implements Runnable {
    public final PermissionActivity activity;
    public PermissionSkipTask(PermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Context ctx = activity.getApplicationContext();
        // The face parameter is read and the next screen started before finish is called.
        DFPreGuideAct.start(ctx, PermissionActivity.getFaceParam(activity));
        activity.finish();
    }
}
