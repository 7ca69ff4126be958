/*
 * Copies any value into a Bundle under a given key, picking the typed put method from the value's
 * runtime class. ComponentInitCallback writes each component parameter through it.
 */
package app.scene.component;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class BundleUtil {


    public static void putValue(Bundle bundle, String compId, Object value) {
        // Branch order matters: String, ArrayList, Integer, Boolean and Float are all
        // Serializable, so they are tested before the Serializable branch to get typed entries.
        // Long or Double, for example, end up as serializable entries.
        if (value instanceof String) {
            bundle.putString(compId, (String) value);
        } else if (value instanceof ArrayList) {
            // Element types are not checked, so any ArrayList is stored as a string list.
            bundle.putStringArrayList(compId, (ArrayList<String>) value);
        } else if (value instanceof String[]) {
            bundle.putStringArray(compId, (String[]) value);
        } else if (value instanceof Integer) {
            bundle.putInt(compId, Integer.parseInt(value.toString()));
        } else if (value instanceof Boolean) {
            bundle.putBoolean(compId, Boolean.parseBoolean(value.toString()));
        } else if (value instanceof Float) {
            bundle.putFloat(compId, Float.parseFloat(value.toString()));
        } else if (value instanceof Serializable) {
            bundle.putSerializable(compId, (Serializable) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(compId, (Parcelable) value);
        } else {
            // Reached for null and for objects that are neither Serializable nor Parcelable. A
            // null value is stored as the text "null".
            bundle.putString(compId, String.valueOf(value));
        }
    }

}
