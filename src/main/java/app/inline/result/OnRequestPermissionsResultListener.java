/*
 * Callback taking a permission request's code, permissions and grant results.
 */
package app.inline.result;

public interface OnRequestPermissionsResultListener {

    void onRequestPermissionsResult(int requestCode, String permissions[],
                                    int[] grantResults);

}
