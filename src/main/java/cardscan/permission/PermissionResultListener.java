/*
 * Receives a permission request's outcome, with one result per permission.
 */
package cardscan.permission;

public interface PermissionResultListener {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results);
}
