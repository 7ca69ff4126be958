/*
 * Saves, loads and deletes single Java-serialized objects as private files of the application
 * context, with the object id used as the file name. Every failure is printed and turned into
 * false or null rather than thrown, so callers only see a missing result. PreferenceStore and its
 * tasks call these methods on both the caller's and background threads.
 */
package app.storage;

import android.content.ContextWrapper;
import android.text.TextUtils;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFiles {
    /**
     * Empty ids, a null object or no application context all give false without touching any file.
     * The class-level lock keeps concurrent saves from interleaving.
     */
    public static synchronized boolean saveObject(String objectId, Object object) {
        if (TextUtils.isEmpty(objectId) || object == null) {
            return false;
        }
        boolean saved = false;
        ContextWrapper app = BaseApplicationDelegate.getInstance().getTheApp();
        if (app != null) {
            ObjectOutputStream oos = null;
            FileOutputStream fos = null;
            try {
                // The object is serialized into memory first, so a serialization error is thrown
                // before openFileOutput runs and leaves any existing file untouched.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(bos);
                oos.writeObject(object);
                oos.flush();
                // Mode 0 replaces the whole file on each save.
                fos = app.openFileOutput(objectId, 0);
                fos.write(bos.toByteArray());
                saved = true;
            } catch (Throwable th) {
                th.printStackTrace();
            } finally {
                if (oos != null) {
                    try {
                        oos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both streams are closed on their own, because the output stream wraps only the
                // in-memory buffer, not the file.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return saved;
    }

    /**
     * Returns null for an empty id, no application context, a missing file, or any read or class
     * error.
     */
    public static Object loadObject(String objectId) {
        if (TextUtils.isEmpty(objectId)) {
            return null;
        }
        ContextWrapper app = BaseApplicationDelegate.getInstance().getTheApp();
        if (app == null) {
            return null;
        }
        Object obj = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            fis = app.openFileInput(objectId);
            ois = new ObjectInputStream(fis);
            obj = ois.readObject();
        } catch (Throwable th) {
            th.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream it wraps. The file stream is
            // closed directly only when the object stream was never created, for example on a
            // corrupt header.
            if (ois != null) {
                try {
                    ois.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return obj;
    }

    /**
     * Any exception, including a missing application context, yields false.
     */
    public static boolean deleteObject(String objectId) {
        boolean result = false;
        if (!TextUtils.isEmpty(objectId)) {
            try {
                result = BaseApplicationDelegate.getInstance().getTheApp().deleteFile(objectId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
