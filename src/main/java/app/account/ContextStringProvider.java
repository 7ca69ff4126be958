/*
 * Supplies one string computed from a given Android Context.
 */
package app.account;

import android.content.Context;

public interface ContextStringProvider {

    String getString(Context context);
}
