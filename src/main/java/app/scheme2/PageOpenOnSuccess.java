package app.scheme2;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import io.reactivex.functions.Consumer;

import sdk.router.request.RouteRequest;

/**
 * Consumer that starts a prepared RouteRequest once the login observable emits 1. Any other value
 * leaves the page unopened.
 */
public final class PageOpenOnSuccess implements Consumer<Integer> {

    /** page */
    public final RouteRequest page;

    /**
     * constructor
     *
     * @param page page
     */
    public PageOpenOnSuccess(RouteRequest page) {
        this.page = page;
    }

    @Override
    public void accept(Integer integer) throws Exception {
        if (integer == 1) {
            // The page starts from the application context, not from the context of whoever built
            // the request.
            page.start(CFGlobalApplicationInitDelegate.getAppContext());
        }
    }
}
