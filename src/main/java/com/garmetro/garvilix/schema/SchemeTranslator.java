/*
 * Turns an incoming Intent into a deep-link Uri and hands it to SchemeRouter, opening the home
 * screen first when asked. Intents with the xjcf scheme supply the link as their data Uri. Any
 * other intent must carry it as a "url" string extra. handleDelegate then unwraps home-host links,
 * whose url query parameter holds the real link, and routes every other host without requiring
 * login.
 */
package com.garmetro.garvilix.schema;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.scheme3.SchemeRouter;
import com.didi.unifylogin.api.LoginFacade;
import sdk.router.api.Router;
import shared.foundation.env.info.AppInfo;
import shared.foundation.tools.android.common.util.ActivityUtil;
import shared.foundation.tools.android.common.util.StringUtil;

public class SchemeTranslator {

    public static final String HOME_HOST = "home";
    public static final String BACK_TO_HOME_PARAM = "back2home";

    public static void dispatch(final Activity activity, Intent intent) {
        String scheme = intent.getScheme();

        if (StringUtil.isEqual(scheme, "xjcf")) {
            //xjcf://home?url=xxxxxxx  有可能带url参数，先判断是否需要回到首页，然后再跳对应的页面

            String back2home = intent.getStringExtra(BACK_TO_HOME_PARAM);
            // back2home equal to "1" only opens home first; routing of the link still continues
            // afterwards.
            if (StringUtil.isEqual(back2home, "1")) {
                navigateHome(activity);
            }
            Uri uri = intent.getData();
            // With no data Uri, the calling activity is finished without routing anything.
            if (uri == null) {
                activity.finish();
                return;
            }

            // Only the uri field is filled; the handleIntent override is empty.
            SchemeModelDelegate delegate = new SchemeModelDelegate() {
                @Override
                public void handleIntent(Intent intent) {
                }
            };
            delegate.uri = uri;
            handleDelegate(activity, delegate);

        } else {
            //通过url的方式组装xcf的scheme
            String url = intent.getStringExtra("url");
            // A missing or empty url extra means home is opened and the calling activity is
            // finished.
            if (StringUtil.isEmpty(url)) {
                navigateHome(activity);
                activity.finish();
                return;
            }

            Uri uri = Uri.parse(url);
            if (uri == null) {
                navigateHome(activity);
                activity.finish();
                return;
            } else {
                String back2home = intent.getExtras().getString(BACK_TO_HOME_PARAM);
                if (StringUtil.isEqual(back2home, "1")) {
                    navigateHome(activity);
                }

                SchemeModelDelegate delegate = new SchemeModelDelegate() {
                    @Override
                    public void handleIntent(Intent intent) {
                    }
                };
                delegate.uri = uri;
                handleDelegate(activity, delegate);
            }

        }
    }

    public static void handleDelegate(Activity activity, SchemeModelDelegate delegate) {
        Uri uri = delegate.uri;
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getQuery();

        if (StringUtil.isEmpty(host)) {
            //无具体scheme，回到首页
            navigateHome(activity);
        } else if (HOME_HOST.equals(host)) {
            //需要回到首页的情况，通过url拿真正的scheme
            if (query != null) {
                String class_uri = uri.getQueryParameter("url");
                // A home link without a usable url parameter falls back to the home screen instead
                // of routing.
                if (StringUtil.isEmpty(class_uri)) {
                    navigateHome(activity);
                    return;
                }
                boolean needLogin = StringUtil.isEqual("1", uri.getQueryParameter("needlogin")) && !LoginFacade.getState().isLoggedIn();
                delegate.uri = Uri.parse(class_uri);
                delegate.backToHome = uri.getQueryParameter(BACK_TO_HOME_PARAM);
                SchemeRouter.getInstance().route(needLogin, delegate);
            } else {
                navigateHome(activity);
            }
        } else {
            //无需登陆
            SchemeRouter.getInstance().route(false, delegate);
        }
    }

    /**
     * Opens /main/home through the router only when ActivityUtil reports that the package's
     * MainActivity is not alive. If that class cannot be loaded, nothing opens.
     */
    public static void navigateHome(Context context) {
        if (context == null) {
            return;
        }
        try {
            boolean ok = ActivityUtil.isActivityAlive(context, Class.forName(AppInfo.getPackageName() + ".MainActivity"));
            if (!ok) {
                Router.build("/main/home").start(context);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }
}
