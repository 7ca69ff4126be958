/*
 * Asks the server for module bundle updates and installs them. DownloadTask collects each local
 * bundle's identifier and posts them with app and device details to the configured URL. It hands
 * the parsed reply to processThanosConfig, which runs processDataBean for each module in parallel
 * and waits for all of them. Each module is either rolled back, or downloaded into a temp dir,
 * unzipped, installed as a full or incremental bundle and re-parsed, all while its FileLockManager
 * write lock is held. Apart from a null context, each exit from the task and from the response
 * handler calls ThanosBundleManager.notifyCompleteOnce.
 */
package com.didi.thanos.weex.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.didi.thanos.weex.ThanosContext;
import com.didi.thanos.weex.model.ThanosBundle;
import com.didi.thanos.weex.model.ThanosConfig;
import com.didi.thanos.weex.util.AppUtil;
import com.didi.thanos.weex.util.DeviceUtil;
import com.didi.thanos.weex.util.FileUtils;
import com.didi.thanos.weex.util.HttpUtil;
import com.didi.thanos.weex.util.LogUtil;
import com.didi.thanos.weex.util.PathUtils;
import com.didi.thanos.weex.util.SharedPreferencesUtils;
import com.didi.thanos.weex.util.ThanosOmegaReporter;
import com.taobao.weex.common.WXResponse;

import apollo.core.Apollo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadService {

    /**
     * One config request. startDownload submits it to DownloadManager's thread pool.
     */
    private static class DownloadTask implements Runnable {
        public Context mContext;

        public DownloadTask(@NonNull Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            if (mContext == null) {
                return;
            }
            final long startTime = System.currentTimeMillis();
            // Maps each non-empty module code to its local bundle identifier. The map is sent as
            // the "modules" form field in JSON text form.
            JSONObject moduleIdentifyMap = new JSONObject();
            try {
                LogUtil.log("DownloadService 获取本地配置");
                ThanosBundleManager.init();
                Map<String, ThanosBundle> bundles = ThanosBundleManager.getBundles();
                Set<Map.Entry<String, ThanosBundle>> entrySet = bundles.entrySet();
                for (Map.Entry<String, ThanosBundle> bundleEntry : entrySet) {
                    String moduleCode = bundleEntry.getKey();
                    if (TextUtils.isEmpty(moduleCode)) {
                        continue;
                    }
                    ThanosBundle bundle = bundleEntry.getValue();
                    String moduleVersion = bundle.getThanosIdentifier();
                    moduleIdentifyMap.put(moduleCode, moduleVersion);
                }
            } catch (Exception e) {
                // If local bundle info cannot be read, no request is sent, but notifyCompleteOnce
                // still releases waiters.
                LogUtil.log("get bundle info error", e);
                ThanosBundleManager.notifyCompleteOnce();
                return;
            }
            try {
                ThanosManager.RequestOptions requestOptions = ThanosManager.getInstance().getRequestFactory().create();
                // The repeat key that processThanosConfig saved from an earlier reply is sent back
                // as repeat_key when present.
                String repeatKey = SharedPreferencesUtils.with(mContext.getApplicationContext()).getString("repeatkey");
                ThanosContext thanosContext = ThanosManager.getInstance().getThanosContext();
                Map<String, String> params = new HashMap<>();
                params.put("app_key", thanosContext.getAppKey());
                // Version name and version code joined by an underscore, e.g. "3.1.0" and 310 give
                // "3.1.0_310".
                params.put("app_version",
                        AppUtil.getVersionName(thanosContext.getAppContext())
                                + '_'
                                + AppUtil.getVersionCode(thanosContext.getAppContext()));
                params.put("os_type", "1");
                params.put("device", DeviceUtil.getModel());
                params.put("device_id", DeviceUtil.getIMEI(mContext));
                params.put("uid", thanosContext.getUid());
                params.put("ticket", thanosContext.getTicket());
                params.put("city", thanosContext.getCity());
                params.put("modules", moduleIdentifyMap.toString());
                params.put("thanos_version", "2.0.15");
                if (!TextUtils.isEmpty(repeatKey)) {
                    params.put("repeat_key", repeatKey);
                }
                // The request factory's params are added last, so they replace any default field
                // with the same key.
                params.putAll(requestOptions.params);
                // the login ticket is kept out of the log
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("ticket");
                LogUtil.log("DownloadService 请求配置文件" + loggedParams);
                HttpUtil.getInstance().postForm(requestOptions.url, params, new HttpUtil.HttpListener() {
                    @Override
                    public void onHttpFinish(WXResponse response) {
                        try {
                            String content = new String(response.originalData);
                            LogUtil.log("DownloadService 下载配置成功：" + content);
                            if (!TextUtils.isEmpty(content)) {
                                ThanosConfig thanosConfig = ThanosConfig.parseFromJsonStr(content);
                                processThanosConfig(mContext, thanosConfig);
                            }
                            ThanosBundleManager.notifyCompleteOnce();
                            LogUtil.log("DownloadService 解析配置完毕：" + (System.currentTimeMillis() - startTime) + "ms");
                        } catch (Exception e) {
                            LogUtil.log("DownloadService 解析配置", e);
                            ThanosBundleManager.notifyCompleteOnce();
                        }
                    }
                });
            } catch (Throwable e) {
                // Catching Throwable means even an error while building the request releases
                // waiters and is reported as a failed request_update.
                LogUtil.log("DownloadService 下载错误", e);
                ThanosBundleManager.notifyCompleteOnce();
                ThanosOmegaReporter.trackEngineInitEnd("request_update", "failed");
            }
        }
    }

    /**
     * Any exception raised while submitting the task is printed and swallowed.
     */
    public static void startDownload(@NonNull Context context) {
        LogUtil.log("DownloadService start download");
        try {
            DownloadManager.getInstance().executeDownloadTask(new DownloadTask(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理配置并下载，等待全部模块处理完成
     */
    public static void processThanosConfig(@NonNull Context context, @NonNull ThanosConfig thanosConfig)
            throws Exception {
        // A non-zero code aborts with the server's errmsg before the repeat key is stored or
        // anything is downloaded.
        if (thanosConfig.getCode() != 0) {
            throw new Exception(thanosConfig.getErrmsg());
        }
        String repeatKey = thanosConfig.getRepeatKey();
        if (!TextUtils.isEmpty(repeatKey)) {
            SharedPreferencesUtils.with(context.getApplicationContext())
                    .putString("repeatkey", repeatKey);
        }
        List<ThanosConfig.DataBean> dataBeanList = thanosConfig.getData();
        if (dataBeanList.size() == 0) {
            return;
        }
        // One count per module. Each worker counts down after processDataBean, which catches its
        // own exceptions, and await blocks the calling thread until every module has been handled.
        final CountDownLatch countDownLatch = new CountDownLatch(dataBeanList.size());
        for (final ThanosConfig.DataBean dataBean : dataBeanList) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    processDataBean(dataBean);
                    countDownLatch.countDown();
                }
            });
        }
        countDownLatch.await();
    }

    /**
     * 处理模块下载
     */
    public static void processDataBean(final ThanosConfig.DataBean dataBean) {
        // Null beans and beans without a module code are skipped.
        if (dataBean != null && !TextUtils.isEmpty(dataBean.getModuleCode())) {
            ReentrantReadWriteLock readWriteLock = FileLockManager.getInstance().getFileLock(dataBean.getModuleCode());
            ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
            // The write lock makes CacheManager.getBundle calls for the same module code wait
            // until the rollback or install below ends.
            writeLock.lock();
            try {
                // A bundle version of exactly "10000000" selects rollback instead of a download.
                if ("10000000".equals(dataBean.getBundleVersion())) {
                    rollbackBundle(dataBean);
                } else {
                    downloadBundle(dataBean);
                }
            } catch (Exception e) {
                LogUtil.log("processDataBean failed", e);
            } finally {
                writeLock.unlock();
            }
        }
    }

    /**
     * A rollback failure is reported with the module code and version and then logged. Exceptions
     * do not leave this method.
     */
    public static void rollbackBundle(@NonNull ThanosConfig.DataBean dataBean) {
        try {
            ThanosBundleManager.rollbackBundle(dataBean.getModuleCode());
        } catch (Exception e) {
            ThanosOmegaReporter.trackEngineInitEnd("rollback_bundle", "failed",
                    dataBean.getModuleCode(), dataBean.getBundleVersion());
            LogUtil.log("DownloadService 回滚失败：" + dataBean, e);
            return;
        }
        LogUtil.log("DownloadService 回滚成功：" + dataBean);
    }

    public static void downloadBundle(@NonNull ThanosConfig.DataBean dataBean) {
        if (TextUtils.isEmpty(dataBean.getModuleCode())) {
            return;
        }
        // The temp dir is wiped and recreated so files from an earlier attempt cannot mix into
        // this one. If mkdirs fails, the update is silently dropped.
        File moduleDir = PathUtils.getModuleCacheDir(dataBean);
        File tempDir = PathUtils.getModuleTempDir(dataBean);
        if (tempDir.exists()) {
            try {
                FileUtils.deleteDirectory(tempDir);
            } catch (IOException e) {
            }
        }
        if (!tempDir.mkdirs()) {
            return;
        }
        // A null zip means either the download failed, or a retry already ran the whole install
        // through a nested downloadBundle call. In both cases this call stops here.
        File moduleZipFile = downloadBundleZip(dataBean, tempDir);
        if (moduleZipFile == null) {
            return;
        }
        if (!unzipBundle(dataBean, tempDir, moduleZipFile)) {
            return;
        }
        LogUtil.log("DownloadService 模块解压成功:" + dataBean + ",moduleZipFile:" + moduleZipFile.getAbsolutePath());
        try {
            String configJson = ThanosBundleManager.readConfigFromDir(tempDir);
            JSONObject bundleConfig = new JSONObject(configJson);
            // An isIncrement value other than 1, including a missing one, means a full bundle that
            // replaces the module dir. A value of 1 means an increment merged into the existing
            // dir.
            if (bundleConfig.optInt("isIncrement") != 1) {
                if (!copyFullBundle(moduleDir, tempDir)) {
                    return;
                }
            } else {
                // mergeBundleConfig writes the merged config into tempDir and also puts the merged
                // urlList into bundleConfig, which deleteReplacedFiles uses below.
                if (!mergeBundleConfig(moduleDir, tempDir, bundleConfig)) {
                    ThanosOmegaReporter.trackEngineInitEnd("update_config_info", "failed", dataBean.getModuleCode(), dataBean.getBundleVersion());
                    ThanosOmegaReporter.trackEngineInitEnd("merge_increment_bundle", "failed", dataBean.getModuleCode(), dataBean.getBundleVersion());
                    return;
                }
                // The old config must be read before copyFiles overwrites it with the merged one,
                // because deleteReplacedFiles compares the old list with the merged list.
                String originJson = ThanosBundleManager.readConfigFromDir(moduleDir);
                try {
                    //把tempDir里的新文件拷贝到moduleDir
                    FileUtils.copyFiles(tempDir, moduleDir);
                } catch (Exception e) {
                    ThanosOmegaReporter.trackEngineInitEnd("merge_increment_bundle", "failed", dataBean.getModuleCode(), dataBean.getBundleVersion());
                    return;
                }
                // Old files are removed only after the new ones are in place.
                deleteReplacedFiles(moduleDir, originJson, bundleConfig);
            }
        } catch (Exception e) {
            LogUtil.log("DownloadService 模块安装失败：" + dataBean, e);
            return;
        }

        // moduleDir now holds the installed files. Listeners are notified only if re-parsing it
        // succeeds.
        if (!parseModule(dataBean, moduleDir)) {
            return;
        }
        ThanosBundleManager.notifyUpdate(dataBean.getModuleCode());
        LogUtil.log("DownloadService 模块解析成功：" + dataBean);
    }

    /**
     * Replaces destDir with fromDir by deleting destDir and renaming fromDir onto it. A failed
     * delete is ignored, and the rename's result alone decides success.
     */
    public static boolean copyFullBundle(File destDir, File fromDir) {
        LogUtil.log("DownloadService 下载到全量包！！");
        if (destDir.exists()) {
            try {
                FileUtils.deleteDirectory(destDir);
            } catch (IOException e) {
            }
        }
        LogUtil.log("DownloadService 删除旧的模块文件夹！！");
        if (!fromDir.renameTo(destDir)) {
            return false;
        }
        LogUtil.log("DownloadService copy 完成！！");
        return true;
    }

    /**
     * Merges the installed config's urlList (destDir) with the increment's urlList (newJson),
     * keyed by remotePath, with increment entries winning. For example, old [a, b] plus new [b',
     * c] gives a, b' and c in HashMap order, and entries without a remotePath are dropped. Returns
     * true with nothing changed when the installed config or the increment's urlList is empty or
     * missing. Returns false when reading or writing fails.
     */
    public static boolean mergeBundleConfig(File destDir, File fromDir, JSONObject newJson) {
        LogUtil.log("DownloadService 下载到增量包！！");
        Map<String, JSONObject> fileJsonMap = new HashMap<>();
        String originJson = null;
        try {
            originJson = ThanosBundleManager.readConfigFromDir(destDir);
        } catch (IOException e) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(originJson)) {
                LogUtil.log("DownloadService originConfig:" + originJson);

                JSONArray incrementUrlList = newJson.optJSONArray("urlList");
                if (incrementUrlList != null && incrementUrlList.length() > 0) {
                    JSONObject originJsonObj = new JSONObject(originJson);
                    //把原来的urlList解析到map中
                    JSONArray originUrlList = originJsonObj.optJSONArray("urlList");
                    if (originUrlList != null && originUrlList.length() > 0) {
                        for (int i = 0; i < originUrlList.length(); i++) {
                            JSONObject dataBean = originUrlList.optJSONObject(i);
                            if (dataBean != null) {
                                String key = dataBean.optString("remotePath");
                                if (!TextUtils.isEmpty(key)) {
                                    fileJsonMap.put(key, dataBean);
                                }
                            }

                        }
                    }

                    //把新的urlList放入map中，覆盖（旧文件在新文件拷贝完成后删除）
                    for (int i = 0; i < incrementUrlList.length(); i++) {
                        JSONObject dataBean = incrementUrlList.optJSONObject(i);
                        if (dataBean != null) {
                            String key = dataBean.optString("remotePath");
                            if (!TextUtils.isEmpty(key)) {
                                fileJsonMap.put(key, dataBean);
                            }
                        }
                    }

                    //map merge完成，重新加入json中
                    JSONArray mergeUrlList = new JSONArray();
                    Set<Map.Entry<String, JSONObject>> set = fileJsonMap.entrySet();
                    for (Map.Entry<String, JSONObject> entry : set) {
                        mergeUrlList.put(entry.getValue());
                    }
                    // Mutating newJson here is what lets the caller pass the merged list on to
                    // deleteReplacedFiles.
                    newJson.put("urlList", mergeUrlList);

                    String mergeString = newJson.toString();

                    //删除tempDir里的旧配置文件，并写入mergeString
                    if(!ThanosBundleManager.removeConfigFromDir(fromDir)) return false;
                    LogUtil.log("DownloadService 合并完成！！" + mergeString);
                    FileUtils.write(mergeString, ThanosBundleManager.getConfigFileFromDir(fromDir));
                    LogUtil.log("DownloadService 写入原配置文件完成！！" + mergeString);
                }
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Deletes files listed in the old config whose localPath, resolved against moduleDir, is
     * absent from the merged list. For example, if old lists a.js and b.js and merged lists b.js
     * and c.js, only a.js is deleted. Paths are compared in canonical form, files outside
     * moduleDir are left alone, and any error just logs and stops.
     */
    private static void deleteReplacedFiles(File moduleDir, String originJson, JSONObject mergedJson) {
        try {
            JSONArray mergedUrlList = mergedJson.optJSONArray("urlList");
            if (TextUtils.isEmpty(originJson) || mergedUrlList == null || mergedUrlList.length() == 0) {
                return;
            }
            Set<String> keptPaths = new HashSet<>();
            for (int i = 0; i < mergedUrlList.length(); i++) {
                JSONObject bean = mergedUrlList.optJSONObject(i);
                if (bean != null && !TextUtils.isEmpty(bean.optString("localPath"))) {
                    keptPaths.add(new File(moduleDir, bean.optString("localPath")).getCanonicalPath());
                }
            }
            JSONArray originUrlList = new JSONObject(originJson).optJSONArray("urlList");
            if (originUrlList == null) {
                return;
            }
            for (int i = 0; i < originUrlList.length(); i++) {
                JSONObject oldBean = originUrlList.optJSONObject(i);
                if (oldBean == null || TextUtils.isEmpty(oldBean.optString("localPath"))) {
                    continue;
                }
                File oldFile = new File(moduleDir, oldBean.optString("localPath"));
                if (!keptPaths.contains(oldFile.getCanonicalPath())
                        && isInsideDir(moduleDir, oldFile) && oldFile.exists()) {
                    oldFile.delete();
                }
            }
        } catch (Exception e) {
            LogUtil.log("DownloadService 删除旧文件失败", e);
        }
    }

    /**
     * The trailing separator keeps a sibling such as /x/mod2/f from matching the dir /x/mod.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * Downloads into tempDir/bundle.zip. When the thanos_increment_update toggle is on and a local
     * bundle exists, a diffList entry whose version equals the local identifier supplies the URL
     * instead. If several entries match, the last one wins.
     */
    public static File downloadBundleZip(@NonNull ThanosConfig.DataBean dataBean, File tempDir) {
        File moduleZipFile = new File(tempDir, "bundle.zip");
        LogUtil.log("DownloadService 开始下载：" + dataBean);
        try {
            String downloadUrl = dataBean.getUrl();
            if (Apollo.getToggle("thanos_increment_update").isEnabled()) {//增量更新,获取差量包url
                ThanosBundle thanosBundle = ThanosBundleManager.getBundleByCode(dataBean.getModuleCode());
                if (thanosBundle != null && dataBean.getDiffList() != null) {
                    String localBundleVersion = thanosBundle.getThanosIdentifier();
                    for (ThanosConfig.DiffBean diffBean : dataBean.getDiffList()) {
                        if (localBundleVersion.equals(diffBean.getVersion()) && !TextUtils.isEmpty(diffBean.getUrl())) {
                            downloadUrl = diffBean.getUrl();
                            LogUtil.log("差量包配置下载:" + downloadUrl);
                        }
                    }
                }
            }
            HttpUtil.getInstance().download(downloadUrl, moduleZipFile);
            LogUtil.log("DownloadService 模块下载成功：" + dataBean);
        } catch (Exception e) {
            // On failure the partial zip is removed and the failure is reported. While
            // getRetryCount() is below 2, retry() is called and the whole downloadBundle runs
            // again on this thread, still under the same reentrant write lock. Null then tells the
            // outer call to stop.
            moduleZipFile.delete();
            ThanosOmegaReporter.trackEngineInitEnd("download_bundle", "failed",
                    dataBean.getModuleCode(), dataBean.getBundleVersion());
            if (dataBean.getRetryCount() < 2) {
                dataBean.retry();
                downloadBundle(dataBean);
                return null;
            } else {
                LogUtil.log("DownloadService 模块下载失败：" + dataBean, e);
                return null;
            }
        }
        return moduleZipFile;
    }

    /**
     * Unzips into the same tempDir that holds the zip. On any failure, including a thrown error,
     * the temp dir is emptied, the failure is reported and false is returned.
     */
    public static boolean unzipBundle(@NonNull ThanosConfig.DataBean dataBean, File tempDir, File zipFile) {
        LogUtil.log("DownloadService 模块开始解压：" + dataBean);
        boolean unzip = false;
        try {
            unzip = FileUtils.unzip(zipFile, tempDir);
        } catch (Throwable t) {
            LogUtil.log("DownloadService 解压异常", t);
        }
        if (!unzip) {
            LogUtil.log("DownloadService 模块解压失败:" + dataBean);
            try {
                FileUtils.cleanDirectory(tempDir);
            } catch (Exception ex) {
            }
            ThanosOmegaReporter.trackEngineInitEnd("unzip_bundle", "failed",
                    dataBean.getModuleCode(), dataBean.getBundleVersion());
            return false;
        }
        return true;
    }

    /**
     * Drops the module from the code map, then parses it from the given directory. If either step
     * fails, false is returned and the caller skips notifyUpdate.
     */
    public static boolean parseModule(@NonNull ThanosConfig.DataBean dataBean, File zipFile) {
        LogUtil.log("DownloadService 模块开始解析：" + dataBean);
        try {
            ThanosBundleManager.removeBundleFromCodeMap(dataBean.getModuleCode(), false);
            ThanosBundleManager.parseModuleFromDir(zipFile);
        } catch (Exception e) {
            LogUtil.log("DownloadService 模块解析失败：" + dataBean, e);
            return false;
        }
        return true;
    }
}
