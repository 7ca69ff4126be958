/*
 * Builds and sends the requests for the two car article feeds, making sure an access token exists
 * first. Each load checks the stored token; if it is missing, a device-registration request runs
 * instead, and TokenCallback saves the new token and signals a fallback that repeats the load.
 * Otherwise requestArticles sends the article-list request with an ArticleListCallback that
 * delivers to the caller's callback.
 */
package app.news.load;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.callback.ComponentRegistry;
import app.config3.AmConfig;
import app.discovery.rpc.DiscoveryRpcApi;
import app.discovery.rpc.RequestUtils;
import app.news.model.NewsListResult;
import app.util.DeviceUtil2;
import d.e.e.c.mvp.RequestCallbacks;
import app.device.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class NewsService {

    /**
     * Returns true only when a non-empty token is stored; on false the token fetch has already
     * started, and the caller must stop and let the fallback resume.
     */
    private boolean checkAccessToken(Context context, RequestCallbacks.Callback callback) {
        String accessToken = AmConfig.getInstance().getString("access_token", (String) null);
        if (TextUtils.isEmpty(accessToken)) {
            fetchAccessToken(context, callback);
            return false;
        }
        return true;
    }

    private void fetchAccessToken(Context context, RequestCallbacks.Callback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("udid", DeviceUtil2.getUdid());
        map.put("openudid", DeviceUtil2.getOpenUdid(context));
        map.put("device_model", DeviceInfo.getModel());
        map.put("os", "Android");
        map.put("os_version", Build.VERSION.RELEASE);
        // Common params are added last, so any key they share with the entries above replaces
        // them.
        map.putAll(RequestUtils.buildCommonParams());
        ComponentRegistry.getOrCreate(DiscoveryRpcApi.class, "https://open.snssdk.com").registerDevice(map, new TokenCallback(this, callback));
    }

    private void requestArticles(Context context, String category, RequestCallbacks.Callback<NewsListResult> callback, boolean refresh, String sessionId) {
        Map<String, Object> map = new HashMap<>();
        map.put("udid", DeviceUtil2.getUdid());
        map.put("category", category);
        map.put("dt", DeviceInfo.getModel());
        map.put("ip", RequestUtils.getNetworkIp(context));
        map.put("resolution", RequestUtils.getScreenSize(context));
        map.put("os_version", Build.VERSION.RELEASE);
        map.put("os", "Android");
        map.put("type", 1);
        map.putAll(RequestUtils.buildCommonParams());
        // The session id goes in as the callback's category and the feed name as its type.
        ComponentRegistry.getOrCreate(DiscoveryRpcApi.class, "https://open.snssdk.com").getArticleList(map, new ArticleListCallback(this, sessionId, callback, refresh, category, context));
    }

    public void loadSubvCar(Context context, RequestCallbacks.Callback<NewsListResult> callback, boolean refresh, String sessionId) {
        if (!checkAccessToken(context, new SubvCarFallback(this, context, callback, sessionId))) {
            return;
        }
        // refresh here is the retry permission: true from the loaders, false from fallbacks and
        // retries.
        requestArticles(context, "subv_car", callback, refresh, sessionId);
    }

    public void loadAnswerCar(Context context, RequestCallbacks.Callback<NewsListResult> callback, boolean refresh, String sessionId) {
        if (!checkAccessToken(context, new AnswerCarFallback(this, context, callback, sessionId))) {
            return;
        }
        requestArticles(context, "answer_car", callback, refresh, sessionId);
    }
}
