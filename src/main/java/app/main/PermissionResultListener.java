/*
 * Permission callback that starts MainActivity's task chain once the requested permissions are
 * granted; a denial does nothing, so the chain is not started.
 */
package app.main;

import com.garmetro.garvilix.MainActivity;

import sdk.permission.request.api.callback.PermissionCallback;
import sdk.permission.request.api.model.Permission;

public class PermissionResultListener implements PermissionCallback {

    public final MainActivity activity;

    public PermissionResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(Permission[] permissions) {
        MainActivity.triggerTaskChain(activity);
    }

    @Override
    public void onDenied(Permission[] permissions) {}

}
