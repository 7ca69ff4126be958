/*
 * Builds File objects for the hidden directories .LC and .WL directly under the external storage
 * root. Each getter creates its directory, along with any missing parent directories, the first
 * time it finds the path absent.
 */
package app.util5;

import android.os.Environment;

import java.io.File;

public abstract class AppDirectories implements Preferences {

    public static final String lcDirName = ".LC";

    /**
     * Calls mkdirs only when the path does not exist yet, so repeated calls leave an existing
     * directory untouched.
     */
    public static File getLcDir() {
        File result = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), lcDirName);

        boolean exists = result.exists();

        if (!exists) {
            result.mkdirs();
        }

        return result;
    }

    public static final String wlDirName = ".WL";

    public static File getWlDir() {
        File result = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), wlDirName);

        boolean dirExist = result.exists();

        if (!dirExist) {
            result.mkdirs();
        }

        return result;
    }


}
