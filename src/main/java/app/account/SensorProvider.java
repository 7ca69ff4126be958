/*
 * Reads two double values, primary and secondary, using a given Context.
 */
package app.account;

import android.content.Context;

public interface SensorProvider {

    double readPrimary(Context context);

    double readSecondary(Context context);
}
