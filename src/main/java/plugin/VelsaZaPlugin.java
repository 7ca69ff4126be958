package plugin;

import android.content.Context;

/**
 * BrickManager keeps implementations only through weak references, so one that nothing else
 * references may never see destroy.
 */
public interface VelsaZaPlugin {

    /**
     * Called when the brick manager is initialized.
     */
    void init(Context context);

    /**
     * Called when the brick manager is destroyed.
     */
    void destroy(Context context);

}
