/* Stand-in for the Hummer engine's resource helper (outside code by this product's maker): a
 * drawable of the app by its resource name, null when there is none. */
package common.core.resource.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static Drawable loadDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }
}
