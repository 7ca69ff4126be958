/*
 * Fills the permission screen's title and description with the camera-permission explanation and
 * makes the tips layout visible. PermissionGrantListener hides that same layout when a new request
 * starts.
 */
package cysaro.permission.ui;

import android.view.View;

import com.didichuxing.diface.biz.permission.PermissionActivity;

/**
 * 设置静态提示语
 */
public class PermissionTextUpdater implements Runnable {
    public final PermissionActivity activity;
    public PermissionTextUpdater(PermissionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        PermissionActivity.getTitleView(activity).setText("相机权限使用说明");
        PermissionActivity.getDescView(activity).setText("用于人脸识别，确认用户身份");
        PermissionActivity.getTipsLayout(activity).setVisibility(View.VISIBLE);
    }
}
