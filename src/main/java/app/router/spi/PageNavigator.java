package app.router.spi;

import android.app.Activity;

import java.util.Map;

/**
 * AppRouter calls only openUrl and openUrlWithParams. The url carries the params JSON in the
 * "params" query key.
 */
public interface PageNavigator {

    void openPage(Activity curActivity, String url, int opt);

    void openPageAnimated(Activity curActivity, String url, int opt,
                          boolean animated);

    void openPageForResult(Activity curActivity, String url,
                           int requestCode);

    /**
     * 带登录校验的打开页面
     *
     * @param url                destination url
     * @param withVerifyLogin    verify login state
     */
    void openUrl(String url, boolean withVerifyLogin);

    /**
     * 带登录校验的、有参数类型的打开页面
     */
    void openUrlWithParams(String url, boolean hasVerifyLogin, Map<Object, Class> params);
}
