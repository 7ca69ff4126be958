/*
 * Runnable that fills the permission activity's title and description views with fixed
 * camera-permission text and shows its permission tip view, the same view that
 * PermissionDialogConfirmListener hides again.
 */
package app.galnozo.callback;

import android.view.View;

import com.didichuxing.diface.gauze.act.DiFaceGauzePermissionActivity;

public class PermissionTextSetter implements Runnable {

    public final DiFaceGauzePermissionActivity activity;

    public PermissionTextSetter(DiFaceGauzePermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DiFaceGauzePermissionActivity.getTitleView(activity).setText("相机权限使用说明");
        DiFaceGauzePermissionActivity.getDescView(activity).setText("用于人脸识别，确认用户身份");
        DiFaceGauzePermissionActivity.getPermissionTipView(activity).setVisibility(View.VISIBLE);
    }
}
