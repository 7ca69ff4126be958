/*
 * Reports whether external storage can be used, counting the mounted, read-only and still-checking
 * states as available.
 */
package app.util5;

public final class StorageUtils {

    public static boolean isExternalStorageAvailable() {
        boolean isExternalStorageAvailable = false;

        try {
            String externalStorageState = android.os.Environment.getExternalStorageState();
            // A true result does not mean writes will succeed, because the read-only and checking
            // states also pass. Any exception while reading the state leaves the result false.
            if (android.os.Environment.MEDIA_MOUNTED.equalsIgnoreCase(externalStorageState)
                    || android.os.Environment.MEDIA_CHECKING.equalsIgnoreCase(externalStorageState)
                    || android.os.Environment.MEDIA_MOUNTED_READ_ONLY
                    .equalsIgnoreCase(externalStorageState)) {
                isExternalStorageAvailable = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isExternalStorageAvailable;
    }

}
