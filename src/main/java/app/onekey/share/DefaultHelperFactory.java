/*
 * Default HelperFactory that builds a new ShareHelper for the given activity on every call.
 */
package app.onekey.share;

import android.app.Activity;

import app.onekey.share.helper.ShareHelper;

public class DefaultHelperFactory implements HelperFactory {

    @Override
    public ShareHelper createHelper(Activity activity) {
        return new ShareHelper(activity);
    }
}
