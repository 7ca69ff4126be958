/*
 * Loads the module configs shipped in the app assets under "thanos/<dir>/info.conf" and indexes
 * them in two static concurrent maps: one keyed by each page's remote path, one keyed by module
 * name. parseBuiltinModuleFromAsset walks each asset subdirectory and hands its name to
 * parseModuleFromDirInner. That method builds one ThanosBundle per directory, adds a BundleUrl for
 * each urlList entry, and registers the bundle in both maps. Lookups pass the incoming URL through
 * UriUtil.getKey before reading the URL map, but entries are stored under the raw remotePath, so a
 * hit needs getKey(url) to equal that string.
 */
package com.didi.thanos.weex.manager;

import android.text.TextUtils;

import com.didi.thanos.weex.model.ThanosBundle;
import com.didi.thanos.weex.util.FileUtils;
import com.didi.thanos.weex.util.LogUtil;
import com.didi.thanos.weex.util.UriUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThanosBuiltInBundleManager {

    /**
     * All URLs of one module map to the same bundle object; if a later module declares the same
     * remotePath, it replaces the earlier entry.
     */
    public static ConcurrentHashMap<String, ThanosBundle> sUrlToBundleMap = new ConcurrentHashMap<>();//远程地址对应模块信息
    public static ConcurrentHashMap<String, ThanosBundle> sCodeToBundleMap = new ConcurrentHashMap<>();//模块号对应模块信息

    public static void addBundleToCodeMap(String code, ThanosBundle bundle) {
        if (bundle != null && !TextUtils.isEmpty(code)) {
            sCodeToBundleMap.put(code, bundle);
        }
    }

    public static void addBundleToUrlMap(String url, ThanosBundle bundle) {
        if (bundle != null && !TextUtils.isEmpty(url)) {
            sUrlToBundleMap.put(url, bundle);
        }
    }

    /**
     * Returns the built-in local path for the URL, or "" when no bundle matches. Unlike
     * getBundleByOriginUrl, an empty URL is not rejected first and goes straight to
     * UriUtil.getKey.
     */
    public static String getBuildinFromOriginUrl(String url) {
        ThanosBundle bundle = getBundleByOriginUrlInner(url);
        if (null != bundle) {
            return bundle.getLocalBundleByUrl(url);
        }
        return "";
    }
    public static ThanosBundle getBundleByOriginUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        return getBundleByOriginUrlInner(url);
    }

    public static ThanosBundle getBundleByOriginUrlInner(String url){
        return sUrlToBundleMap.get(UriUtil.getKey(url));
    }

    public static void parseBuiltinModuleFromAsset() {
        try {
            // Each entry under the "thanos" asset folder is treated as a directory name and passed
            // on as the tunnel id.
            String[] allPath = ThanosManager.getInstance().getContext().getAssets().list("thanos");
            if(allPath!=null &&allPath.length>0) {
                for (String path : allPath) {
                    parseModuleFromDirInner(path);
                }
            }
        }catch (Exception e){

        }
    }
    /**
     * A missing info.conf makes the asset open call throw. It returns false without registering
     * anything when moduleName is empty or urlList is absent.
     */
    public static boolean parseModuleFromDirInner(String tunnelId) throws Exception{
        String configStr = FileUtils.readStreamAsString(ThanosManager.getInstance().getContext().getAssets().open("thanos/"+tunnelId+"/"+"info.conf"));
        LogUtil.log("ThanosBuiltInBundleManager parseModuleFormDir configStr:" + configStr);
        JSONObject moduleObject = new JSONObject(configStr);
        ThanosBundle bundle = new ThanosBundle();
        bundle.setThanosIdentifier(moduleObject.optString("thanosIdentifier"));
        bundle.setModuleName(moduleObject.optString("moduleName"));
        bundle.setIsIncrement(moduleObject.optInt("isIncrement"));
        if (TextUtils.isEmpty(bundle.getModuleName())) {
            LogUtil.log("ThanosBuiltInBundleManager parseModuleFormDir module name is empty: " + tunnelId);
            return false;
        }
        JSONArray urlList = moduleObject.optJSONArray("urlList");
        if (urlList == null) {
            LogUtil.log("ThanosBuiltInBundleManager parseModuleFormDir urlList is illegal: " + tunnelId);
            return false;
        }
        for (int i = 0; i < urlList.length(); i++) {
            JSONObject urlObject = urlList.optJSONObject(i);
            if (urlObject != null) {
                String remotePath = urlObject.optString("remotePath");
                String localPath = urlObject.optString("localPath");
                String signature = urlObject.optString("signature");
                String updatePath = urlObject.optString("updatePath");
                int usesOffline = urlObject.optInt("useOffline");
                int isShortUrl = urlObject.optInt("isShortLink");
                if (TextUtils.isEmpty(remotePath)) {
                    continue;
                }
                ThanosBundle.BundleUrl bundleUrl = new ThanosBundle.BundleUrl();
                bundleUrl.setRemotePath(remotePath);

                bundleUrl.setLocalPath(localPath.startsWith("/")? "builtin://thanos/"+tunnelId + localPath : "builtin://thanos/"+tunnelId+"/" + localPath);
                bundleUrl.setSignature(signature);
                bundleUrl.setUpdatePath(updatePath);
                bundleUrl.setUsesOffline(usesOffline);
                bundleUrl.setIsShortLink(isShortUrl);
                JSONObject params = urlObject.optJSONObject("params");
                // optString turns non-string JSON values, such as numbers, into text, so every
                // param is stored as a string.
                if (params != null && params.names() != null && params.names().length() > 0) {
                    JSONArray keys = params.names();
                    for (int j = 0; j < keys.length(); j++) {
                        String key = keys.optString(j);
                        if (!TextUtils.isEmpty(key)) {
                            bundleUrl.addParams(key, params.optString(key));
                        }
                    }
                }
                bundle.addBundleUrl(remotePath, bundleUrl);
                addBundleToUrlMap(remotePath, bundle);
            }
        }
        // Registration by name happens after the loop, so a module whose entries all lack
        // remotePath is still registered, just with no URLs.
        addBundleToCodeMap(bundle.getModuleName(), bundle);
        return true;
    }
}
