/*
 * Abstracts where an Activity comes from, so callers need not hold one.
 */
package app.dialog.internal;

import android.app.Activity;

public interface ActivityProvider {
    Activity getActivity();
}
