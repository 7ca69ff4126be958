/*
 * Builds storage keys for floating marks, and reads and writes their clicked flag in the
 * "floatingNew" preferences of AmConfig's store.
 */
package d.e.e.c.floatingnew;

import app.config3.AmConfig;

import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;

public class FloatingNewHelper {
    public static final String KEY_PREFIX = "float_new_clicked";

    /**
     * 为了防止mark和content相同，加入hashcode和id区分关键字
     */
    public static String buildKey(FloatingNewMark mark) {
        int hashcode = mark.hashCode;
        int id = mark.id;
        String content = mark.content;
        // The fields are joined with no separators; for example, hashCode 12, id 3 and content
        // "ab" give "float_new_clicked123ab".
        return new StringBuffer(KEY_PREFIX).append(hashcode).append(id).append(content).toString();
    }

    public static boolean isExpired(FloatingNewMark mark) {
        // A mark is expired once its endDate is at or before now; a null mark is never expired.
        return mark != null && mark.endDate <= System.currentTimeMillis();
    }

    public static boolean isClicked(FloatingNewMark mark) {
        return mark != null && AmConfig.getStore().switchPreferences("floatingNew").getBoolean(buildKey(mark), false);
    }

    public static void markClicked(FloatingNewMark mark) {
        // The mark must be non-null, since buildKey reads its fields.
        AmConfig.getStore().switchPreferences("floatingNew").putBoolean(buildKey(mark), true);
    }
}
