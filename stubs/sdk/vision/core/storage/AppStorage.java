/* Part of the vision SDK stand-in (outside code): a named folder in the app's files. */
package sdk.vision.core.storage;

import android.content.Context;

import java.io.File;

public final class AppStorage {

    private AppStorage() {
    }

    public static String getDirPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
