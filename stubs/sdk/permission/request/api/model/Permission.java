package sdk.permission.request.api.model;

/**
 * Stand-in for the runtime-permission SDK (outside code): one permission and whether it is
 * granted.
 */
public class Permission {

    public final String permissionName;
    public final boolean granted;

    public Permission(String permissionName, boolean granted) {
        this.permissionName = permissionName;
        this.granted = granted;
    }

    public static Permission create(String permissionName) {
        return new Permission(permissionName, true);
    }

    public static Permission createDenied(String permissionName) {
        return new Permission(permissionName, false);
    }

    @Override
    public String toString() {
        return permissionName + (granted ? " granted" : " denied");
    }
}
