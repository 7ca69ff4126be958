/*
 * Consumer for the login observable that opens a URL's page for an activity result. When the
 * emitted value is 1 it calls SchemeDispatcher.startActivityForUrl with the stored activity, URL
 * and request code. Any other value does nothing.
 */
package app.scheme2;

import android.app.Activity;

import io.reactivex.functions.Consumer;

public final class ActivityRouteOnSuccess implements Consumer<Integer> {

    /** activity */
    public final Activity activity;

    /** url */
    public final String url;

    /** requestCode */
    public final int requestCode;

    /**
     * constructor
     *
     * @param activity    activity
     * @param url         url
     * @param requestCode requestCode
     */
    public ActivityRouteOnSuccess(Activity activity, String url, int requestCode) {
        this.activity = activity;
        this.url = url;
        this.requestCode = requestCode;
    }

    @Override
    public void accept(Integer integer) throws Exception {
        if (integer == 1) {
            SchemeDispatcher.startActivityForUrl(activity, url, requestCode);
        }
    }
}
