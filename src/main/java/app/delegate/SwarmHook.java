/*
 * Optional callbacks run just before and after the incubators load on framework start.
 */
package app.delegate;

import android.content.Context;

public interface SwarmHook {

    public void onBeforeIncubators(Context context);

    public void onAfterIncubators(Context context);
}
