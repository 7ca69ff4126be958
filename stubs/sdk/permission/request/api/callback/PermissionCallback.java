package sdk.permission.request.api.callback;

import sdk.permission.request.api.model.Permission;

/**
 * Stand-in for the runtime-permission SDK (outside code): told the answer to one request.
 */
public interface PermissionCallback {

    /** Every requested permission is granted. */
    void onGranted(Permission[] permissions);

    /** At least one permission is denied: the denied ones. */
    void onDenied(Permission[] permissions);
}
