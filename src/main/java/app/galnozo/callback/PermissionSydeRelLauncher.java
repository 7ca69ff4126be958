/*
 * Runnable that moves on from the permission screen: it starts the pre-guide activity from the
 * application context with the permission activity's config, then finishes the permission
 * activity.
 */
package app.galnozo.callback;

import com.didichuxing.diface.gauze.act.DiFaceGauzePermissionActivity;
import com.didichuxing.diface.gauze.act.DiFaceGauzePreGuideActivity;

public class PermissionSydeRelLauncher implements Runnable {

    public final DiFaceGauzePermissionActivity activity;

    public PermissionSydeRelLauncher(DiFaceGauzePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 启动
        DiFaceGauzePreGuideActivity.start(activity.getApplicationContext(),
                DiFaceGauzePermissionActivity.getConfig(activity));
        // 销毁自身
        activity.finish();
    }
}
