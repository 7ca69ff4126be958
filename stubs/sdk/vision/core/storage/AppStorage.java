/* Part of the vision engine's stand-in (outside code): the app's folder for the engine's files. */
package sdk.vision.core.storage;

import android.content.Context;

import java.io.File;

public final class AppStorage {
    private AppStorage() {
    }

    public static String getDirPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getPath();
    }
}
