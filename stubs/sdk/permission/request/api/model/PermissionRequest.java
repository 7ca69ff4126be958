package sdk.permission.request.api.model;

/**
 * Stand-in for the runtime-permission SDK (outside code): the permissions asked for in one
 * request.
 */
public class PermissionRequest {

    public final Permission[] permissions;

    public PermissionRequest(Permission[] permissions) {
        this.permissions = permissions;
    }

    public String[] names() {
        String[] names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            names[i] = permissions[i].permissionName;
        }
        return names;
    }
}
