/*
 * The permission SDK's callback (outside code): saveImage(requestCode) once the permission is
 * there, requestPermission(permission, requestCode, neverAskAgain) when it was refused.
 */
package sdk.permission;

public interface PermissionCallback {
    void saveImage(int requestCode);

    void requestPermission(String permission, int requestCode, boolean neverAskAgain);
}
