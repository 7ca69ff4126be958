/*
 * The permission SDK's dialog answer (outside code): the user goes to the settings, or cancels.
 */
package sdk.permission;

public interface DialogCallback {
    void onGranted();

    void onCancel();
}
