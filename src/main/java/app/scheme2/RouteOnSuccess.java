package app.scheme2;

import io.reactivex.functions.Consumer;

/**
 * Consumer that passes the stored URL to SchemeDispatcher.routeUrl, with no further login step,
 * when the login observable emits 1.
 */
public final class RouteOnSuccess implements Consumer<Integer> {

    /** url */
    public final String url;

    /**
     * constructor
     *
     * @param url url
     */
    public RouteOnSuccess(String url) {
        this.url = url;
    }

    @Override
    public void accept(Integer flag) throws Exception {
        if (flag == 1) {
            SchemeDispatcher.routeUrl(url);
        }
    }
}
