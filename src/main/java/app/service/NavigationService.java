/*
 * Implements page navigation by handing URLs to SchemeDispatcher. The methods that take an
 * activity and a request code start an activity for the URL, and the others route it.
 */
package app.service;

import android.app.Activity;

import app.router.spi.PageNavigator;
import app.scheme2.SchemeDispatcher;
import app.factories.annotation.AutoRegister;

import java.util.Map;

/**
 * 页面导航实现
 */
@AutoRegister(PageNavigator.class)
public class NavigationService implements PageNavigator {
    @Override
    public void openUrl(String url, boolean needLogin) {
        SchemeDispatcher.routeUrl(url, needLogin);
    }

    @Override
    public void openPageForResult(Activity activity, String url, int requestCode) {
        // Defaults to no animation.
        openPageAnimated(activity, url, requestCode, false);
    }

    @Override
    public void openPageAnimated(Activity activity, String url, int requestCode, boolean needAnim) {
        SchemeDispatcher.startActivityForUrl(activity, url, requestCode, needAnim);
    }

    @Override
    public void openPage(Activity activity, String url, int requestCode) {
        // Routes through the params path with login not required and a null params map.
        SchemeDispatcher.routeUrlWithParams(url, false, null);
    }

    @Override
    public void openUrlWithParams(String url, boolean needLogin, Map<Object, Class> params) {
        SchemeDispatcher.routeUrlWithParams(url, needLogin, params);
    }
}
