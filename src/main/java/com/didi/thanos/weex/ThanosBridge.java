/*
 * Provides static entry points that turn a Thanos page URL into a ThanosView or into a started
 * page activity. A URL is valid when ThanosBundleManager resolves a non-empty bundle URL for it.
 * Routing also accepts an invalid URL that carries a defaultJs query parameter. A started activity
 * receives the URL's query parameters, the URL and defaultJs as extras. It uses the activity class
 * from ThanosContext when one is configured, otherwise ThanosPageActivity.
 */
package com.didi.thanos.weex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.didi.thanos.weex.manager.ThanosBundleManager;
import com.didi.thanos.weex.manager.ThanosManager;

import java.util.HashMap;
import java.util.Set;

public final class ThanosBridge {


    /**
     * 通过一个原始的thanos页面url创建一个ThanosView
     */
    public static ThanosView thanosViewWithOriginalURL(Context context, String url) {
        return thanosViewWithOriginalURL(context, url, null);
    }

    /**
     * 通过一个原始的thanos页面url创建一个ThanosView
     *
     * @param extra   预留的参数
     */
    public static ThanosView thanosViewWithOriginalURL(Context context, String url, HashMap<String, Object> extra) {
        // Returns null when no bundle URL resolves for the given URL.
        if (checkValid(url)) {

            return thanosViewWithOriginalURLInner(context, url, extra);
        } else {
            return null;
        }
    }

    /**
     * Returns the URL unchanged.
     */
    public static String parseUrl(String url) {
        return url;
    }

    public static ThanosView thanosViewWithOriginalURLInner(Context context, String url, HashMap<String, Object> extra) {
        url = parseUrl(url);
        return new ThanosView(context, url, extra);
    }


    /**
     * 通过一个原始的thanos页面url打开一个thanospage的Activity
     *
     * @param context 上下文对象
     */
    public static boolean routeToThanosPageWithUrl(Context context, String url,
                                                   ISwitchCheck iSwitchCheck) {
        return routeToThanosPageWithUrl(context, url, null, iSwitchCheck);
    }

    /**
     * Compares the two URLs with their query strings removed. For example, "p/a?x=1" and "p/a?y=2"
     * both reduce to "p/a", giving true. An empty url2 gives false, and any exception, such as a
     * null url1, is caught and gives false.
     */
    public static boolean compareUrl(String url1, String url2) {
        try {
            if (!TextUtils.isEmpty(url2)) {
                int i = url1.indexOf('?');
                int j = url2.indexOf('?');
                String stripped1 = i != -1 ? url1.substring(0, i) : url1;
                String stripped2 = j != -1 ? url2.substring(0, j) : url2;
                return TextUtils.equals(stripped2, stripped1);
            }
        } catch (Throwable e) {
        }
        return false;
    }


    /**
     * 通过一个原始的thanos页面url打开一个thanospage的Activity
     *
     * @param context 上下文对象
     */
    public static boolean routeToThanosPageWithUrl(Context context, String url, String jsonUrl,
                                                   ISwitchCheck iSwitchCheck) {
        // 两个url去掉参数后相同时不跳转
        if (compareUrl(url, jsonUrl)) {
            // Returns false without starting anything when the target equals jsonUrl ignoring
            // query strings.
            return false;
        }

        // A valid URL starts with an empty defaultJs. Otherwise the page starts only if the URL's
        // own defaultJs query value is non-empty.
        if (checkValid(url)) {
            return startPageInnerFromLocalBundle(context, url, "");
        }
        Uri uri = Uri.parse(url);
        try {
            String defaultJs = uri.getQueryParameter("defaultJs");
            if (!TextUtils.isEmpty(defaultJs)) {
                return startPageInnerFromLocalBundle(context, url, defaultJs);
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }


    /**
     * 打开一个thanospage的Activity
     *
     * @param context    上下文对象
     */
    public static boolean startPageInnerFromLocalBundle(Context context, String jsbundleurl, String defaultJs) {
        try {
            // 解析参数
            HashMap<String, String> params = getParams(jsbundleurl);

            // 启动page
            Class<?> thanosClass = ThanosPageActivity.class;
            ThanosContext thanosContext = ThanosManager.getInstance().getThanosContext();
            if(thanosContext != null){
                Class<?> thanosActivityClass = thanosContext.getThanosActivityClass();
                if(thanosActivityClass != null){
                    thanosClass = thanosActivityClass;
                }
            }
            Intent in = new Intent(context, thanosClass);
            Bundle bundle = new Bundle();
            // The extras use the keys "key_bundle_params", "key_bundle_url" and "defaultJs", which
            // the receiving activity reads.
            bundle.putSerializable("key_bundle_params", params);
            bundle.putString("key_bundle_url", jsbundleurl);
            bundle.putString("defaultJs", defaultJs);
            in.putExtras(bundle);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(in);
            // Returns true once startActivity returns; any exception while building or starting
            // gives false.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 通过一个原始的thanos页面url打开一个thanospage的Activity
     *
     * @param context   上下文对象
     */
    public static boolean routeToThanosPageWithDefUrl(Context context, String defaultUrl, String defaultJs) {
        // Both arguments are required, even though a valid defaultUrl starts with an empty
        // defaultJs.
        if (TextUtils.isEmpty(defaultUrl) || TextUtils.isEmpty(defaultJs)) {
            return false;
        }

        if (checkValid(defaultUrl)) {
            return startPageInnerFromLocalBundle(context, defaultUrl, "");
        } else {

            return startPageInnerFromLocalBundle(context, defaultUrl, defaultJs);
        }
    }

    /**
     * 检查传入的url是否能获取到对应的bundle url
     */
    public static boolean checkValid(String url) {
        // A null or empty bundle URL from the manager makes the URL invalid.
        return !TextUtils.isEmpty(ThanosBundleManager.getBundleUrlByUrl(url));
    }

    /**
     * url中的参数解析
     */
    public static HashMap<String, String> getParams(String url) {
        // Keeps only pairs with a non-empty key and value, and a repeated key keeps its first
        // value. For example, "p?a=1&b=&a=2" gives {a=1}. A parse failure, such as an opaque URI,
        // yields an empty map.
        try {
            Uri uri = Uri.parse(url);
            Set<String> nameSet = uri.getQueryParameterNames();
            HashMap<String, String> params = new HashMap<>();
            for (String key : nameSet) {
                String value = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                    params.put(key, value);
                }
            }
            return params;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    public interface ISwitchCheck {
        boolean switchCheck(String url);
    }
}
