/*
 * Reports whether something is available, judged against a given Android Context.
 */
package app.account;

import android.content.Context;

public interface AvailabilityChecker {

    boolean isAvailable(Context context);
}
