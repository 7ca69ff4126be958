/*
 * Buffers typed preference writes in a shared value map plus a map of pending keys, and writes
 * them to a SharedPreferences editor on its own HandlerThread. The store methods record a value
 * and its type; scheduleFlush posts a flush once five keys are pending; CommitHandler then calls
 * flush, which copies each pending entry into the editor and applies it. setEditor and setValues
 * must be called before any store or flush, as ConfigStore's constructor does. putString and
 * putInt bypass the buffer and write to the editor without applying.
 */
package app.prefs.cache;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PrefsCache {

    public static final int TYPE_STRING = 3;
    public static final int TYPE_LONG = 1;
    public static final int TYPE_INT = 0;
    public static final int TYPE_FLOAT = 2;
    public static final int TYPE_BOOLEAN = 4;

    /**
     * Number of pending modifications at which a flush is scheduled
     */
    public static final int MAX_PENDING = 5;

    public ConcurrentHashMap<String, Object> values;

    /**
     * Keys awaiting a flush, mapped to their TYPE_ code; being present here marks a key dirty, and
     * storing it again before a flush only replaces its value and type.
     */
    public ConcurrentHashMap<String, Integer> valueTypes = new ConcurrentHashMap<>();

    /**
     * Shared preferences editor that pending values are written to
     */
    public SharedPreferences.Editor editor;

    /**
     * Handler on a background thread that flushes pending values
     */
    public Handler handler;

    public PrefsCache() {
        // Each instance starts its own thread; getInstance limits this to one instance.
        HandlerThread handlerThread = new HandlerThread(PrefsCache.class.getSimpleName());
        handlerThread.start();
        handler = new CommitHandler(this, handlerThread.getLooper());
    }

    public static volatile PrefsCache instance;

    /**
     * Double-checked locking on the volatile field: the unlocked read avoids synchronizing once
     * the instance exists, and the second check stops two threads from both creating one.
     */
    public static PrefsCache getInstance() {

        if (instance != null) {
            return instance;
        }

        synchronized(PrefsCache.class) {
            if (instance == null) {
                instance = new PrefsCache();
            }
        }

        return instance;
    }

    /**
     * Lets the commit handler flush the pending values
     */
    public static void flush(PrefsCache cache) {
        cache.flushAll();
    }

    private void flushAll() {
        Set<String> keys = valueTypes.keySet();

        for (String key : keys) {
            // Removing the type clears the key's pending mark; the value written is whatever the
            // shared map holds now, so of several stores of one key only the latest is flushed.
            int type = valueTypes.remove(key);
            Object value = values.get(key);
            applyEntry(key, value, type);
        }
        // apply writes asynchronously, and it runs even when no key was pending.
        editor.apply();
    }

    /**
     * Schedules a flush once the pending modifications reach MAX_PENDING
     */
    public void scheduleFlush() {
        // With four pending keys nothing is sent; the fifth store followed by this call queues
        // message 0. Below the threshold, values stay only in memory until a later call crosses it
        // or postCallback runs.
        if(valueTypes.size() < MAX_PENDING) {
            return;
        }

        handler.sendEmptyMessage(0);
    }

    public void commit() {
        // Writes synchronously on the caller's thread and includes only what is already in the
        // editor, not entries still pending in the maps.
        editor.commit();
    }

    public void setEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    public void setValues(ConcurrentHashMap<String, Object> values) {
        this.values = values;
    }

    public void putString(String key, String value) {

        // Calls made before setEditor are dropped.
        if(editor == null) {
            return;
        }

        editor.putString(key, value);
    }

    public void clear() {
        // Clears stored preferences through the editor; the in-memory value map and pending keys
        // are left as they are.
        editor.clear();
        editor.apply();
    }

    public void putInt(String key, int value) {

        if(editor == null) {
            return;
        }

        editor.putInt(key, value);
    }


    public void storeString(String key, String value) {
        if (value == null) {
            // ConcurrentHashMap rejects null values, so null is stored as an empty string.
            value = "";
        }
        values.put(key, value);
        valueTypes.put(key, TYPE_STRING);
    }

    public void storeLong(String key, long value) {
        values.put(key, value);
        valueTypes.put(key, TYPE_LONG);
    }

    public void storeInt(String key, int value) {
        values.put(key, value);
        valueTypes.put(key, TYPE_INT);
    }

    public void storeBoolean(String key, boolean b) {
        values.put(key, b);
        valueTypes.put(key, TYPE_BOOLEAN);
    }

    public void storeFloat(String key, float value) {
        values.put(key, value);
        valueTypes.put(key, TYPE_FLOAT);
    }

    public void postCallback(CommitCallback callback) {
        // Sends message 0 with the callback as obj; the handler flushes regardless of the
        // threshold and then runs the callback on the background thread.
        handler.sendMessage(Message.obtain(handler, 0, callback));
    }

    private void applyEntry(String key, Object value, int type) {
        // The value is converted through its string form, for example Integer 7 becomes "7" and
        // then putInt 7; a type code outside these five writes nothing.
        switch (type) {
            case TYPE_INT:
                editor.putInt(key, Integer.parseInt(String.valueOf(value)));
                break;
            case TYPE_FLOAT:
                editor.putFloat(key, Float.parseFloat(String.valueOf(value)));
                break;
            case TYPE_LONG:
                editor.putLong(key, Long.parseLong(String.valueOf(value)));
                break;
            case TYPE_STRING:
                editor.putString(key, String.valueOf(value));
                break;
            case TYPE_BOOLEAN:
                editor.putBoolean(key, Boolean.parseBoolean(String.valueOf(value)));
                break;
        }
    }

    public interface CommitCallback {
        void onCommit();
    }
}
