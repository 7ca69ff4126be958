package sdk.permission.request.api.model;

/**
 * Stand-in for the runtime-permission SDK (outside code): builds a request.
 */
public final class PermissionItemUtils {

    private PermissionItemUtils() {
    }

    public static PermissionRequest createRequest(Permission... permissions) {
        return new PermissionRequest(permissions);
    }
}
