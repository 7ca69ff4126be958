/*
 * Wraps one SharedPreferences file with typed getters and setters that share a single editor, and
 * each setter applies its change at once. Objects are kept differently: their key is written into
 * the preferences as a marker, and the object itself is stored as a private file through
 * ObjectFiles. Storing happens inline or on the BackgroundExecutor through PutTask, LoadTask and
 * RemoveTask. getAllOfType joins the two sides by reading each preference key back as a file.
 */
package app.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didichuxing.xiaojukeji.cube.commonlayer.frame.BaseApplicationDelegate;

import app.executor.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class PreferenceStore {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;

    public abstract String getPreferenceName();

    /**
     * getPreferenceName runs here, during construction, so subclass overrides must not rely on
     * their own instance fields. An empty name falls back to the simple class name.
     */
    public PreferenceStore() {
        ContextWrapper app = BaseApplicationDelegate.getInstance().getTheApp();
        String name = getPreferenceName();
        if (TextUtils.isEmpty(name)) {
            name = getClass().getSimpleName();
        }
        this.prefs = app.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    private void applyEdits() {
        this.editor.apply();
    }

    private void commitEdits() {
        this.editor.commit();
    }

    /**
     * Points this store at another preference file and a fresh editor. Later calls from every
     * holder of this object use the new file.
     */
    public synchronized PreferenceStore switchPreferences(String preferenceName) {
        this.prefs = BaseApplicationDelegate.getInstance().getTheApp().getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
        return this;
    }

    /**
     * An empty or null value removes the key, so reading it back gives the caller's default.
     */
    public PreferenceStore putString(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            this.editor.remove(key);
        } else {
            this.editor.putString(key, value);
        }
        applyEdits();
        return this;
    }

    /**
     * Reads only from the object file, not from the preferences, so the marker entry is not needed
     * for a load to succeed.
     */
    public Object getObject(String key) {
        return ObjectFiles.loadObject(key);
    }

    public boolean containsKey(String key) {
        return this.prefs.contains(key);
    }

    public SharedPreferences getPrefs() {
        return this.prefs;
    }

    public void remove(String key) {
        this.editor.remove(key);
        applyEdits();
    }

    public String getString(String key, String def) {
        return this.prefs.getString(key, def);
    }

    public PreferenceStore putInt(String key, int value) {
        this.editor.putInt(key, value);
        applyEdits();
        return this;
    }

    public int getInt(String key, int def) {
        return this.prefs.getInt(key, def);
    }

    public float getFloat(String key, float def) {
        return this.prefs.getFloat(key, def);
    }

    public PreferenceStore putFloat(String key, float value) {
        this.editor.putFloat(key, value);
        applyEdits();
        return this;
    }

    public boolean getBoolean(String key, boolean def) {
        return this.prefs.getBoolean(key, def);
    }

    public long getLong(String key, long def) {
        return this.prefs.getLong(key, def);
    }

    public PreferenceStore putLong(String key, long value) {
        this.editor.putLong(key, value);
        applyEdits();
        return this;
    }

    public void putObjectAsync(String key, Object value) {
        putObject(key, value, false);
    }

    /**
     * Synchronous puts run on the calling thread. Otherwise PutTask does the same two steps later,
     * writing the marker entry first and then the file.
     */
    public void putObject(String key, Object value, boolean sync) {
        if (sync) {
            putString(key, key);
            ObjectFiles.saveObject(key, value);
            return;
        }
        BackgroundExecutor.getInstance().execute(new PutTask(this, key, value));
    }

    public PreferenceStore putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        applyEdits();
        return this;
    }

    /**
     * Rebuilds the preferences and editor from getPreferenceName only when prefs is null.
     */
    public Map<String, ?> getAll() {
        if (this.prefs == null) {
            this.prefs = BaseApplicationDelegate.getInstance().getTheApp().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
            if (this.prefs == null) {
                return null;
            }
            this.editor = this.prefs.edit();
        }
        return this.prefs.getAll();
    }

    public void getObjectAsync(String key, ResultCallback callback) {
        BackgroundExecutor.getInstance().execute(new LoadTask(this, key, callback));
    }

    /**
     * Tries every preference key as an object file. Keys without a file load as null and are
     * skipped, and only exact class matches are kept, so subclasses of c are left out.
     */
    public <T> List<T> getAllOfType(Class<T> c) {
        Set<String> allKeys = getAll().keySet();
        List<T> objects = new ArrayList<>();
        for (String key : allKeys) {
            Object obj = getObject(key);
            if (!(obj == null || obj.getClass() != c)) {
                objects.add((T) obj);
            }
        }
        return objects;
    }

    public void removeAsync(String key) {
        BackgroundExecutor.getInstance().execute(new RemoveTask(this, key));
    }

    /**
     * Clears the whole preference file but leaves object files on disk.
     */
    public void clear() {
        this.editor.clear();
        applyEdits();
    }
}
