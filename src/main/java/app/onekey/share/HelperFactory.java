/*
 * Builds the ShareHelper used for a given host activity.
 */
package app.onekey.share;

import android.app.Activity;

import app.onekey.share.helper.ShareHelper;

public interface HelperFactory {

    ShareHelper createHelper(Activity activity);
}
