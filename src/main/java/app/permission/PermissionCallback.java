package app.permission;

import android.content.Context;

/** Listener that provides callback functions for permission result. */
public interface PermissionCallback {

    /** Called when applying permission starts. */
    void onPermissionStart();

    /** Called with a context when the permission dialog shows. */
    void onPermissionDialogShown(Context dialogContext);

    /** Called when permission is granted. */
    void onPermissionGranted(String permission, int[] grantResults);

    /** Called when permission is denied. */
    void onPermissionDenied(String permission, int[] grantResults);

    // ================== Inner Impl ==================//

    class EmptyPermissionCallback implements PermissionCallback {

        /**
         * Every method in this class is a no-op. Extending it lets a caller override only the
         * events it needs and ignore the rest.
         */
        @Override
        public void onPermissionStart() {

        }

        @Override
        public void onPermissionDialogShown(Context dialogContext) {

        }

        @Override
        public void onPermissionGranted(String permission, int[] grantResults) {

        }

        @Override
        public void onPermissionDenied(String permission, int[] grantResults) {

        }
    }
}
