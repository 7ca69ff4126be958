/*
 * Decides which script URL a page URL should load, using module configs parsed from the app cache
 * directory into two static maps: remote path to bundle, and module name to bundle. init and
 * loadLocalConfig parse each cache subdirectory's info.conf via parseModuleFromDir, then load the
 * built-in asset modules through ThanosBuiltInBundleManager. getBundleUrlByUrl is the entry point:
 * for a URL found in the map, getMatchedBundleUrl chooses between a signed thanos_js override, the
 * remote update path, a page or module cache, or the built-in fallback. Other URLs go to
 * getUnMatchedBundleUrl. A module-cache refresh downloads a zip in the background and unzips and
 * copies it under a per-module write lock. A listener registry delivers onComplete once and then
 * onUpdate calls, all posted to the main thread.
 */
package com.didi.thanos.weex.manager;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.thanos.weex.debug.DebugSwitch;
import com.didi.thanos.weex.model.ThanosBundle;
import com.didi.thanos.weex.util.FileUtils;
import com.didi.thanos.weex.util.LogUtil;
import com.didi.thanos.weex.util.PathUtils;
import com.didi.thanos.weex.util.ThanosOmegaReporter;
import com.didi.thanos.weex.util.UriUtil;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.bridge.WXBridgeManager;

import base.common.util.security.PostElevatedTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThanosBundleManager {

    /**
     * Stored under the raw remotePath and removed by the same raw string, but read through
     * UriUtil.getKey.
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
     * Recomputes the key over module_code + thanos_js + bundle_version + signature. String
     * concatenation turns a missing param into the text "null". The check compares
     * case-insensitively, and a missing secure_key always fails because equalsIgnoreCase(null) is
     * false.
     */
    public static boolean checkSecureKey(@NonNull HashMap<String, String> paramMap) {
        String secureKeyParam = paramMap.get("secure_key");
        String moduleCode = paramMap.get("module_code");
        String thanosJs = paramMap.get("thanos_js");
        String thanosVersion = paramMap.get("bundle_version");
        String signature = paramMap.get("signature");
        String originSecureKey = PostElevatedTask.computeSecureKey(moduleCode + thanosJs + thanosVersion + signature + "");
        LogUtil.log("secureKeyParam: " + secureKeyParam);
        LogUtil.log("originSecureKey computed");
        return originSecureKey.equalsIgnoreCase(secureKeyParam);
    }

    @Nullable
    public static ThanosBundle getBundleByCode(String code) {
        return sCodeToBundleMap.get(code);
    }

    @Nullable
    public static ThanosBundle getBundleByOriginUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        return getBundleByOriginUrlInner(url);
    }

    public static ThanosBundle getBundleByOriginUrlInner(String url){
        return sUrlToBundleMap.get(UriUtil.getKey(url));
    }

    public static File getConfigFileFromDir(File moduleDir) {
        return new File(moduleDir, "info.conf");
    }

    /**
     * 直接获取离线包中的bundle url
     */
    @Nullable
    public static String getBundleUrlByUrl(String originalUrl) {
        // Every failure path returns "" rather than null, and most of them also report an enter
        // error.
        LogUtil.log("getBundleUrlByUrl:" + originalUrl);
        if (TextUtils.isEmpty(originalUrl)) {
            LogUtil.log("url is empty");
            return "";
        }
        Uri originalUri = Uri.parse(originalUrl);
        if (!isThanosUrl(originalUri)) {
            LogUtil.log("not thanos url");
            return "";
        }

        // This gate blocks only after more than 10 bridge re-inits while the JS framework is still
        // uninitialised. At 10 or fewer, resolution goes ahead.
        if (!WXEnvironment.JsFrameworkInit && WXBridgeManager.reInitCount > 10) {
            LogUtil.log("jsframework not init");
            trackPageEnterError(originalUrl, "jsframework not init");
            return "";
        }

        try {
            ThanosBundle bundle = getBundleByOriginUrl(originalUrl);
            //如果直接找到url对应的bundle
            if (bundle != null) {
                // The bundle may be found by key while this exact URL is missing from its own
                // list; in that case the code drops through to the unmatched path.
                ThanosBundle.BundleUrl bundleUrl = bundle.getBundleByUrl(originalUrl);
                if (bundleUrl != null) {
                    String bundleUrlStr = getMatchedBundleUrl(originalUri, bundleUrl, bundle);
                    if(TextUtils.isEmpty(bundleUrlStr)) {
                        trackPageEnterError(originalUrl, "updatePath in config is empty");
                    }
                    //命中模块离线表后预加载
                    WXPreLoadManager.getInstance().preloadUrl(originalUrl);
                    return bundleUrlStr;
                }
            }
            //不在离线表里
            String bundleUrlStr = getUnMatchedBundleUrl(originalUri);
            if(TextUtils.isEmpty(bundleUrlStr)) {
                trackPageEnterError(originalUrl, "not find mapping");
            }
            return bundleUrlStr;
        } catch (Exception e) {
            LogUtil.log("getBundleUrlByUrl error", e);
            trackPageEnterError(originalUrl, e.getMessage());
        }
        return "";
    }

    @NonNull
    public static Map<String, ThanosBundle> getBundles() {
        // The live map is returned, so callers see later parses and removals.
        return sCodeToBundleMap;
    }

    /**
     * 获取离线包的兜底url，thanos协议时使用内置包地址
     */
    @NonNull
    public static String getDefaultBundleUrl(@NonNull Uri originalUri) {
        final String bundleUrlStr;
        // Only the thanos scheme gets a built-in fallback; an http URL marked with _thanos=1
        // resolves to "".
        if("thanos".equals(originalUri.getScheme())){
            bundleUrlStr = ThanosBuiltInBundleManager.getBuildinFromOriginUrl(originalUri.toString());
            LogUtil.log("use built-in bundle url: " + bundleUrlStr);
        } else {
            bundleUrlStr = "";
            LogUtil.log("get empty bundle url");
        }

        return bundleUrlStr;
    }

    @Nullable
    @CheckResult
    public static String getMatchedBundleUrl(@NonNull Uri originalUri, @NonNull ThanosBundle.BundleUrl bundleUrl, @NonNull ThanosBundle bundle) {
        LogUtil.log("hit mapping table");
        // 1.判断是否需要使用参数里的thanos_js
        HashMap<String, String> paramsMap = new HashMap<>();
        if (bundleUrl.getParams() != null) {
            paramsMap.putAll(bundleUrl.getParams());
        }
        paramsMap.putAll(UriUtil.getQueryMap(originalUri));
        LogUtil.log("show all params: " + paramsMap);
        String thanosFlag = paramsMap.get("_thanos");
        String thanosUrl = paramsMap.get("thanos_js");
        String thanosSignature = paramsMap.get("signature");

        // The override is used only when the secure key matches and either the local file is
        // missing or the signatures differ. For example, a local file that exists with an equal
        // signature ignores thanos_js and continues to step 2.
        if (!TextUtils.isEmpty(thanosUrl) && checkSecureKey(paramsMap)) {
            if (!FileUtils.isFileExists(bundleUrl.getLocalPath()) || !TextUtils.equals(thanosSignature, bundleUrl.getSignature())) {
                LogUtil.log("use thanos_js: " + thanosUrl);
                return thanosUrl;
            }
        }

        // 2.判断是否有离线包地址
        final int cacheType = bundle.getCacheType();
        String updatePath = bundleUrl.getUpdatePath();
        if (!TextUtils.isEmpty(updatePath)) {
            // 调试开关打开时直接使用远程地址
            if (DebugSwitch.remoteModeEnabled) {
                LogUtil.log("use remote path: " + updatePath);
                return updatePath;
            }

            // 自己做页面级缓存的离线包
            if (cacheType == 1 && bundleUrl.getPageOffline() == 1) {
                //有本地缓存则使用，否则下载
                return getPageCacheUrl(bundleUrl);
            }

            // 模块级别的缓存的离线包
            if (cacheType == 2 && bundleUrl.getPageOffline() == 1) {
                //有可能使用旧离线包，要下载新离线包
                return getModuleCacheUrl(bundleUrl, bundle);
            }

            LogUtil.log("use remote path: " + updatePath);
            return updatePath;
        }

        // 3.不存在离线包地址，使用兜底方案
        return getDefaultBundleUrl(originalUri);
    }

    /**
     * The return value is only ever the local path, when that file exists, or the update path. The
     * zip refresh below runs asynchronously and never changes what this call returns.
     */
    public static String getModuleCacheUrl(@NonNull final ThanosBundle.BundleUrl bundleUrl,
                                            @NonNull final ThanosBundle thanosBundle) {
        String cacheUrl;
        final String localPath = bundleUrl.getLocalPath();
        final String remotePath = bundleUrl.getUpdatePath();
        final String moduleName = thanosBundle.getModuleName();
        final String bundleVersion = thanosBundle.getThanosIdentifier();
        final String url = bundleUrl.getRemotePath();
        final String moduleZipPath = thanosBundle.getModuleZipPath();

        // Without a module name there is no key for the download version, so the method falls back
        // to the remote path and does no refresh.
        if (TextUtils.isEmpty(moduleName)) {
            return remotePath;
        }

        // This is the version that saveDownloadVersion records after a successful unzip and copy.
        final String downloadVersion = ModuleDownloadSP.getDownloadVersion(moduleName);
        LogUtil.log("module cache localPath:" + localPath + ", download version:" + downloadVersion + ", bundle version:" + bundleVersion);

        boolean isCacheExist = FileUtils.isFileExists(localPath);
        if (isCacheExist) {
            //使用旧离线包
            LogUtil.log("use module cache file: " + localPath);
            cacheUrl = localPath;
        } else {
            //使用远程地址
            cacheUrl = remotePath;
        }

        // With no module zip configured, there is nothing to refresh.
        if (TextUtils.isEmpty(moduleZipPath)) {
            return cacheUrl;
        }

        //判断是否要更新新离线包：没有旧离线包或者有旧离线包应该更新
        if (!isCacheExist || !downloadVersion.equals(bundleVersion)) {
            final File tempDir = PathUtils.getModuleZipTempDir(moduleName);

            // 先删除
            if (tempDir.exists()) {
                try {
                    FileUtils.deleteDirectory(tempDir);
                } catch (Exception exp) {
                    return cacheUrl;
                }
            }

            if (!tempDir.mkdirs()) {
                return cacheUrl;
            }

            final File moduleZipFile = new File(tempDir, "module.zip");
            DownloadManager.getInstance().execFileDownload(moduleZipPath, moduleZipFile, new DownloadManager.FileDownListener() {
                @Override
                public void onComplete() {
                    final String key = moduleName;
                    // The write lock, keyed by module name, keeps this unzip and copy from
                    // interleaving with other holders of the same module's lock.
                    ReentrantReadWriteLock lock = FileLockManager.getInstance().getFileLock(key);

                    lock.writeLock().lock();

                    // The config is read again because it may have been replaced during the
                    // download. Work goes on only if the identifier still equals the version
                    // captured at download start, or if the new config has no zip. If the bundle
                    // is gone, nothing happens.
                    ThanosBundle latestThanosBundle = getBundleByOriginUrl(url);
                    if (latestThanosBundle != null) {
                        String latestVersion = latestThanosBundle.getThanosIdentifier();
                        String latestZipPath = latestThanosBundle.getModuleZipPath();
                        if (latestVersion.equals(bundleVersion)
                                || TextUtils.isEmpty(latestZipPath)) {
                            //路由表和离线包版本一致，或者新配置里没有离线包：开始解压
                            boolean unzipSuccess = false;
                            try {
                                ThanosOmegaReporter.trackDownloadModuleZip(thanosBundle, moduleZipFile.length());
                                // The zip is extracted into tempDir itself, next to module.zip.
                                unzipSuccess = FileUtils.unzip(moduleZipFile, tempDir);
                            } catch (Throwable throwable) {
                                LogUtil.log("module unzip failed", throwable);
                            }

                            if (unzipSuccess) {
                                try {
                                    // The download version is saved only after the copy into the
                                    // base dir succeeds. A failed copy therefore leaves the old
                                    // version, and the next call downloads again.
                                    FileUtils.copyFiles(tempDir, thanosBundle.getBaseDir());

                                    //保存模块离线包下载version
                                    ModuleDownloadSP.saveDownloadVersion(thanosBundle.getModuleName(), thanosBundle.getThanosIdentifier());
                                } catch (Exception exp) {
                                    LogUtil.log("module copy files error", exp);
                                }
                            } else {
                                try { // 清一下下载数据
                                    // A failed unzip clears the temp dir so a partial extraction
                                    // is not left behind for the next attempt.
                                    FileUtils.cleanDirectory(tempDir);
                                } catch (Exception exp) {

                                }
                            }
                        }
                    }

                    lock.writeLock().unlock();
                }
            });
        }

        return cacheUrl;
    }

    /**
     * 从本地文件缓存直接获取或者加进下载队列
     */
    public static String getPageCacheUrl(@NonNull ThanosBundle.BundleUrl bundleUrl) {
        String originalUrl = bundleUrl.getLocalPath();
        String updatePath = bundleUrl.getUpdatePath();
        String fileUrl = "";
        if (FileUtils.isFileExists(originalUrl)) {
            fileUrl = "page://" + originalUrl;
            LogUtil.log("use page cache file: " + originalUrl);
        } else {
            DownloadManager.getInstance().execFileDownload(updatePath, new File(originalUrl), null);
            fileUrl = updatePath;
        }
        return fileUrl;
    }

    /**
     * 获取不在离线表里的地址
     */
    @Nullable
    @CheckResult
    public static String getUnMatchedBundleUrl(@NonNull Uri originalUri) {
        LogUtil.log("cannot find bundle url from mapping table");
        // 1.检测是否有thanos_js标识
        try {
            String thanosFlag = originalUri.getQueryParameter("_thanos");
            String thanosUrl = originalUri.getQueryParameter("thanos_js");
            // This path needs _thanos=1 and a non-empty thanos_js. The secure key is checked
            // against query params only, because no config params exist for an unmatched URL.
            if ("1".equals(thanosFlag) && !TextUtils.isEmpty(thanosUrl)) {
                if(checkSecureKey(UriUtil.getQueryMap(originalUri))){
                    LogUtil.log("use thanos_js: " + thanosUrl);
                    return thanosUrl;
                }
            }
        } catch (Exception e) {
            LogUtil.log("get parameters error", e);
        }

        // 2.使用兜底方案
        return getDefaultBundleUrl(originalUri);
    }

    /**
     * Parsing runs only while the URL map is empty, so repeated calls after a successful load do
     * nothing.
     */
    public static void init() {
        if(sUrlToBundleMap.isEmpty()){
            loadLocalConfig();
        }
    }

    public static boolean isThanosUrl(@NonNull Uri originalUri) {
        if("thanos".equals(originalUri.getScheme())){
            return true;
        }
        try {
            // getQueryParameter throws on non-hierarchical URIs; that case counts as not thanos.
            String thanosFlag = originalUri.getQueryParameter("_thanos");
            if ("1".equals(thanosFlag)) {
                return true;
            }
        } catch (Exception e) {
            //silence
        }
        return false;
    }

    public static void loadLocalConfig() {
        LogUtil.log("开始解析配置");

        String cachePath = PathUtils.getCachePath(ThanosManager.getInstance().getContext());
        File moduleDir = new File(cachePath);
        if (moduleDir.exists()) {
            File[] directories = moduleDir.listFiles();
            if (directories != null) {
                for (File directory : directories) {
                    // The directory name is checked against registered module names, so a
                    // directory is skipped when a module with that name is already registered. A
                    // parse error is logged per directory and the loop carries on.
                    if (directory.isDirectory() && !sCodeToBundleMap.containsKey(directory.getName())) {
                        try {
                            parseModuleFromDir(directory);
                        } catch (Exception e) {
                            LogUtil.log("" + directory.getAbsolutePath(), e);
                        }
                    }
                }
            }
        }
        //顺便加载了asset中的离线包
        LogUtil.log("开始解析assets里的配置");
        // Built-in modules go into ThanosBuiltInBundleManager's own maps, not into this class's
        // maps.
        ThanosBuiltInBundleManager.parseBuiltinModuleFromAsset();
    }

    public static boolean parseModuleFromDir(File moduleDir) throws Exception {
        String configStr = readConfigFromDir(moduleDir);
        LogUtil.log("ThanosBundleManager parseModuleFormDir configStr:" + configStr);

        // A missing info.conf yields "", and new JSONObject("") throws a JSONException, which
        // loadLocalConfig catches and logs.
        JSONObject moduleObject = new JSONObject(configStr);

        ThanosBundle bundle = new ThanosBundle();
        bundle.setThanosIdentifier(moduleObject.optString("thanosIdentifier"));
        bundle.setModuleName(moduleObject.optString("moduleName"));
        bundle.setIsIncrement(moduleObject.optInt("isIncrement"));
        // Unlike the built-in parser, this one also reads cacheType, moduleZipPath, autoDowngrade
        // and pageOffline, and records the module dir as the base dir used by the cache copy and
        // by removal.
        bundle.setCacheType(moduleObject.optInt("cacheType"));
        bundle.setModuleZipPath(moduleObject.optString("moduleZipPath"));
        bundle.setAutoDowngrade(moduleObject.optInt("autoDowngrade"));
        bundle.setBaseDir(moduleDir);
        if (TextUtils.isEmpty(bundle.getModuleName())) {
            LogUtil.log("ThanosBundleManager parseModuleFormDir module name is empty: " + moduleDir.getAbsolutePath());
            return false;
        }
        JSONArray urlList = moduleObject.optJSONArray("urlList");
        if (urlList == null) {
            LogUtil.log("ThanosBundleManager parseModuleFormDir urlList is illegal: " + moduleDir.getAbsolutePath());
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
                // localPath is resolved against the module dir and stored as an absolute
                // filesystem path, which the isFileExists checks in the cache methods rely on.
                File pageFile = new File(moduleDir, localPath);
                ThanosBundle.BundleUrl bundleUrl = new ThanosBundle.BundleUrl();
                bundleUrl.setRemotePath(remotePath);
                bundleUrl.setLocalPath(pageFile.getAbsolutePath());
                bundleUrl.setSignature(signature);
                bundleUrl.setUpdatePath(updatePath);
                bundleUrl.setUsesOffline(usesOffline);
                bundleUrl.setIsShortLink(isShortUrl);
                bundleUrl.setPageOffline(urlObject.optInt("pageOffline"));
                JSONObject params = urlObject.optJSONObject("params");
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
        // Reparsing a module with the same name replaces its name entry. URL entries that the new
        // list does not mention still point to the earlier bundle.
        addBundleToCodeMap(bundle.getModuleName(), bundle);

        return true;
    }

    @NonNull
    public static String readConfigFromDir(File moduleDir) throws IOException {
        // 读取配置文件
        File file = new File(moduleDir, "info.conf");
        if (!file.exists()) {
            LogUtil.log("ThanosBundleManager parseModuleFormDir configFile is not exist: " + file.getAbsolutePath());
            return "";
        }
        return FileUtils.readFile(file);
    }

    public static boolean removeConfigFromDir(File moduleDir) {
        File file = new File(moduleDir, "info.conf");

        // Only the config file is deleted; the result is false if it did not exist.
        return file.delete();
    }

    public static void rollbackBundle(String moduleCode) throws IOException {
        // A rollback drops the module from both maps and deletes its directory.
        removeBundleFromCodeMap(moduleCode, true);
    }
    public static void removeBundleFromCodeMap(String moduleName, boolean isNeedDeleteFile) throws IOException {
        if (TextUtils.isEmpty(moduleName)) {
            return;
        }
        ThanosBundle bundle = sCodeToBundleMap.remove(moduleName);
        if (bundle != null) {
            Map<String, ThanosBundle.BundleUrl> bundleUrls = bundle.getUrlList();
            // The keys of the bundle's URL list are the raw remotePath strings, which is how
            // addBundleToUrlMap stored them.
            for (String url : bundleUrls.keySet()) {
                removeBundleFromUrlMap(url);
            }
            //清理文件
            if (isNeedDeleteFile) {
                File moduleCacheFile = bundle.getBaseDir();
                // If deletion throws, the IOException propagates after the map entries are already
                // gone.
                FileUtils.deleteDirectory(moduleCacheFile);
            }

        }
    }
    public static void removeBundleFromUrlMap(String url) {
        if (!TextUtils.isEmpty(url)) {
            sUrlToBundleMap.remove(url);
        }
    }

    public static void trackPageEnterError(@NonNull String url, @NonNull String errorMessage) {
        // The report goes out with no instance and the "web" channel.
        ThanosOmegaReporter.trackThanosEnter(null, url, "web", errorMessage);
    }

    /**
     * Becomes true at most once, through notifyCompleteOnce, and is never reset in this class.
     */
    public static boolean sIsCompleted = false;
    public static final List<ILoadListener> sLoadListeners = new ArrayList<>();
    public static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void registerLoadListener(@Nullable final ILoadListener listener) {
        if (listener == null) {
            return;
        }
        // After completion a listener is not stored: it gets a single posted onComplete and so
        // never receives onUpdate.
        if(sIsCompleted){
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete();
                }
            });
        } else {
            sLoadListeners.add(listener);
        }
    }

    public static void removeLoadListener(@Nullable final ILoadListener listener) {
        if (listener == null) {
            return;
        }
        sLoadListeners.remove(listener);
    }

    public static void notifyCompleteOnce() {
        // Only the first call notifies; later calls return at once.
        if (sIsCompleted) {
            return;
        }
        sIsCompleted = true;

        for (final ILoadListener listener : sLoadListeners) {
            // Callbacks are posted to the main looper, so they run later on the main thread, not
            // inside this call.
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete();
                }
            });
        }
    }

    public static void notifyUpdate(final String moduleName) {
        // Updates that arrive before completion are dropped, not queued.
        if (!sIsCompleted) {
            return;
        }

        for (final ILoadListener listener : sLoadListeners) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdate(moduleName);
                }
            });
        }
    }
}
