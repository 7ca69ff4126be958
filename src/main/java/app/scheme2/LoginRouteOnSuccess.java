package app.scheme2;

import android.content.Context;

import io.reactivex.functions.Consumer;

/**
 * Consumer attached to the login observable. Only when the emitted value is 1 does it route the
 * stored URL through SchemeRouter.routeUrl with the stored context.
 */
public final class LoginRouteOnSuccess implements Consumer<Integer> {

    /** context */
    public final Context context;

    /** url */
    public final String url;

    /**
     * constructor
     *
     * @param context context
     * @param url     url
     */
    public LoginRouteOnSuccess(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void accept(final Integer integer) {
        if (integer == 1) {
            SchemeRouter.routeUrl(context, url);
        }
    }
}
