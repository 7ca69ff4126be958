package app.scheme2;

import com.garmetro.garvilix.schema.SchemeModelDelegate;

import io.reactivex.functions.Consumer;

/**
 * Consumer that opens the stored URL with its scheme model through SchemeDispatcher.routeToPage
 * when the login observable emits 1. routeToPage goes straight to openHybridPage and does not
 * check login again.
 */
public final class RouteWithModelOnSuccess implements Consumer<Integer> {

    /** url */
    public final String url;

    /** schemeModel */
    public final SchemeModelDelegate schemeModel;

    /**
     * constructor
     *
     * @param url         url
     * @param schemeModel model
     */
    public RouteWithModelOnSuccess(String url, SchemeModelDelegate schemeModel) {
        this.url = url;
        this.schemeModel = schemeModel;
    }

    @Override
    public void accept(Integer flag) throws Exception {
        if (flag == 1) {
            SchemeDispatcher.routeToPage(url, schemeModel);
        }
    }
}
