package app.upgrade.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.upgrade.R;

import app.download.core.ApkFileProvider;
import app.lib.upgrade.dialog.DialogHelper;
import upgrade.dialog.UpgradeDialog;
import upgrade.dialog.UpgradeDialogManager;
import app.lib.upgrade.model.UpdateEntity;
import app.lib.upgrade.model.UpgradeInfo;
import upgrade.params.Preferences;
import upgrade.params.UpgradeParamHelper;
import app.update.request.CheckUpdateRequester;
import app.update.request.CubeRequester;
import app.update.request.DialogRequester;
import app.stats.OmegaTracker;
import app.lib.upgrade.util.FileUtils;
import app.upgrade.util.Logger;
import app.upgrade.util.SdkUtils;
import app.upgrade.util.ToastHelper2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UpgradeManager {

    public static final String LOG_TAG = "UpgradeSDK";
    public static UpgradeManager instance;
    public UpdateEntity upgradeRequest;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public ExecutorService executor;
    public Context context;
    public String appChannel;
    public long lastCheckTime;
    public int updateType;
    public int greyMode;
    public int noticeType;
    public boolean dialogShowing = false;

    public Map<String, Object> extraParams = new HashMap<>();

    public boolean initialized = false;
    public boolean initializing = false;

    public UpgradeCallback defaultCallback = new UpgradeCallbackImpl();
    public UpgradeCallback callback = defaultCallback;


    public static final long SHORT_DELAY_MILLIS = 3000L;
    public static final long LONG_DELAY_MILLIS = 30000L;

    public static final int MIN_FREE_SPACE_BYTES = 100 * 1024 * 1024;


    public int retryCount = 0;

    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public UpgradeDialog.DialogListener downloadListener = new UpgradeDialog.DialogListener() {
        @Override
        public void onPositiveButtonClick(UpdateEntity entity) {

            startUpgrade((Activity) context, UpgradeInfo.fromUpdateEntity(entity), entity.isForced());
        }

        @Override
        public void onNegativeButtonClick(UpdateEntity entity) {
            if (entity.isForced()) {
                // 仅强制升级时，点击取消按钮后延迟重试
                if (retryCount < UpgradeConfig.maxRetryTimes) {
                    retryCount++;
                    mainHandler.postDelayed(() -> checkUpgrade(context, true), SHORT_DELAY_MILLIS);
                }
            }
        }
    };

    private class UpgradeCallbackImpl implements UpgradeCallback {

        @Override
        public void onRequestSuccess(boolean toDownload, UpgradeInfo result) {
            if (toDownload) {
                upgradeWithCallback(context, result, this);
            } else {
                UpgradeDialogManager.getInstance().showUpgradeDialog(context, result, downloadListener);
                dialogShowing = true;
            }
        }
    }


    private void reportFirstInstallStart() {
        Context context = this.context;

        Preferences mPreferences = Preferences.getInstance(context);
        int taskId = mPreferences.getInt("key_task_id", 0);
        int versionId = mPreferences.getInt("key_version_id", 0);
        int uploadType = mPreferences.getInt("key_update_type", 0);
        int lastVersionCode = mPreferences.getInt("key_app_version", 0);
        int currentVersionCode = SdkUtils.getCoreCount();

        if (taskId != 0 && versionId != 0 && lastVersionCode < currentVersionCode) {
            Map<String, Object> params = new HashMap<>();
            params.put("version_id", versionId);
            params.put("task_id", taskId);
            params.put("update_type", uploadType);
            OmegaTracker.getInstance().trackEventWithParams("appupdate_init_first_start", params);

            mPreferences.putInt("key_task_id", 0);
            mPreferences.putInt("key_version_id", 0);
            mPreferences.putInt("key_update_type", 0);
            mPreferences.putInt("key_app_version", currentVersionCode);
        }

    }


    private void initSdkInternal(Context context, boolean isAutoCheck) {
        this.context = context;
        initCore(context);
        if (!isAutoCheck) {
            reportFirstInstallStart();
        }
        initializing = true;
        CubeRequester.requestSwitch(context, new CubeRequester.ResultListener() {
            @Override
            public void onSwitchOpen() {
                requestUpgradeInternal(context, 0, isAutoCheck);
            }

            @Override
            public void onSwitchClose() {
                initializing = false;
            }

            @Override
            public void onSwitchError() {
                initializing = false;
            }
        });
    }


    public void init(Context context) {
        if (initializing) {
            Logger.i(LOG_TAG, "initializing --- ");
            return;
        }
        initCore(context);
        new Handler(Looper.getMainLooper()).postDelayed(() -> initSdkInternal(context, true), LONG_DELAY_MILLIS);
    }

    public void init(Context context, long delayMillis) {
        if (initializing) {
            Logger.i(LOG_TAG, "initializing --- ");
            return;
        }
        initCore(context);
        new Handler(Looper.getMainLooper()).postDelayed(() -> initSdkInternal(context, true), delayMillis);
    }

    private void initCore(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        SdkUtils.init(context.getApplicationContext());
        ApkFileProvider.getInstance().init(context);
    }

    /**
     * 立即执行升级弹窗逻辑
     */
    public void checkUpgrade(Context context, boolean isForcedCheck) {
        if (DownloadManager.getInstance().isDownloading()) {
            ToastHelper2.getInstance().showShortToast(context, context.getString(R.string.downloading_tips));
            initializing = false;
            return;
        }

        if (initializing) {
            return;
        }

        if (isForcedCheck) {
            UpgradeDialogManager.getInstance().showLoadingDialog(context);
        }

        initCore(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initSdkInternal(context, true);
            }
        });
    }

    public void setLogEnabled(boolean enable) {
        Logger.setEnabled(enable);
    }

    public void setDebugMode(boolean useDebugServer) {
        UpgradeConfig.isBackgroundUpdate = useDebugServer;
    }

    public void setConfigName(String configName) {
        UpgradeConfig.channelName = configName;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        UpgradeConfig.extraParams = extraParams;
    }

    public void setDialogStyle(int dialogStyle) {
        if (dialogStyle >= 0 && dialogStyle <= 5) {
            UpgradeConfig.maxRetryTimes = dialogStyle;
        }
    }

    public void setSampleRate(double sampleRate) {
        UpgradeConfig.downloadRatio = sampleRate;
    }

    public void setAppInfoProvider(UpgradeConfig.AppInfo appInfoProvider) {
        UpgradeConfig.appInfo = appInfoProvider;
    }

    public void setNetworkCallback(UpgradeCallback networkCallback) {
        callback = (networkCallback == null) ? defaultCallback : networkCallback;
    }

    public void setLogger(UpgradeConfig.Logger logger) {
        UpgradeConfig.logger = logger;
    }

    public void setStorageProvider(UpgradeConfig.StorageProvider storageProvider) {
        UpgradeConfig.storageProvider = storageProvider;
    }

    public void setHttpClient(UpgradeConfig.HttpClient httpClient) {
        UpgradeConfig.httpClient = httpClient;
    }

    public void setNotificationProvider(UpgradeConfig.NotificationProvider notificationProvider) {
        UpgradeConfig.notificationProvider = notificationProvider;
    }

    public void setDialogProvider(UpgradeConfig.DialogProvider dialogProvider) {
        UpgradeConfig.dialogProvider = dialogProvider;
    }

    public void setCommonParamsProvider(UpgradeConfig.CommonParamsProvider commonParamsProvider) {
        UpgradeConfig.commonParamsProvider = commonParamsProvider;
    }

    public void setRequestFactory(UpgradeConfig.RequestFactory requestFactory) {
        UpgradeConfig.requestFactory = requestFactory;
    }

    public void setEventListener(UpgradeConfig.EventListener eventListener) {
        UpgradeConfig.eventListener = eventListener;
    }

    public void setExtension(UpgradeConfig.Extension extension) {
        UpgradeConfig.extension = extension;
    }

    /**
     * 设置自定义UpgradeDialog弹窗的处理类
     */
    public void setDownloadHandler(DialogHelper downloadHandler) {
        UpgradeConfig.dialogHelper = downloadHandler;
    }


    public void setAppKey(String appKey) {

        UpgradeConfig.tagPrefix = appKey;
    }

    public void queryUpgradeInfo(Context context, CheckUpdateRequester.ResultListener listener) {
        if (context == null) {
            Logger.e(LOG_TAG, "context can not be null, please init context ");
            return;
        }

        if (listener == null) {
            Logger.e(LOG_TAG, "callback can not be null, please init callback");
            return;
        }

        SdkUtils.init(context.getApplicationContext());
        UpgradeParamHelper.getInstance().init(context);
        Map<String, String> params = UpgradeParamHelper.getInstance().getParams();
        CheckUpdateRequester httpRequester = new CheckUpdateRequester(params, listener);
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new UpdateCheckTask(httpRequester));
        executor.shutdown();
    }

    private class UpdateCheckTask implements Runnable {
        private final CheckUpdateRequester httpRequester;


        private UpdateCheckTask(CheckUpdateRequester httpRequester) {
            this.httpRequester = httpRequester;
        }

        @Override
        public void run() {
            httpRequester.executePost();
        }
    }

    public void startUpgrade(Activity context, UpgradeInfo upgradeInfo, boolean isForcedUpdate) {

        initCore(context);
        if (upgradeInfo != null) {
            File cacheFile = ApkFileProvider.getInstance().getCompletedFile(upgradeInfo.md5);
            if (cacheFile != null) {
                upgradeInfo.apkFile = cacheFile;
            }
        }

        this.context = context;
        //仅在不使用APK缓存时才检查空间
        if (!FileUtils.hasEnoughSpace(MIN_FREE_SPACE_BYTES) && (upgradeInfo == null || upgradeInfo.apkFile == null)) {
            ToastHelper2.getInstance().showShortToast(this.context, this.context.getString(R.string.space_not_enough));
            return;
        }

        if (isForcedUpdate) {
            if (!(isUpgradeValid(upgradeInfo, isForcedUpdate))) {
                ToastHelper2.getInstance().showShortToast(this.context, this.context.getString(R.string.no_need_upgrade_tips));
                return;
            }
        }

        callback.onRequestSuccess(isForcedUpdate, upgradeInfo);

    }

    private void requestUpgradeInternal(Context context, int requestInterval, boolean isForcedUpdate) {
        if (!isForcedUpdate && !isIntervalElapsed(requestInterval)) {
            initializing = false;
            return;
        }
        UpgradeParamHelper.getInstance().init(context);
        Map<String, String> params = UpgradeParamHelper.getInstance().getParams();
        new DialogRequester(params, new DialogRequester.ResultListener() {
            @Override
            public void onSwitchSuccess(UpdateEntity info) {
                if (dialogShowing) {
                    return;
                }
                upgradeRequest = info;
                UpgradeInfo upgradeInfo = UpgradeInfo.fromUpdateEntity(info);
                callback.onRequestSuccess(UpgradeConfig.isBackgroundUpdate, upgradeInfo);
                initializing = false;

            }

            @Override
            public void onSwitchFail(String msg) {
                if (isForcedUpdate) {
                    ToastHelper2.getInstance().showShortToast(context, context.getString(R.string.no_need_upgrade_tips));
                }
                initializing = false;
            }

        }).execute();
        OmegaTracker.getInstance().trackEvent("appupdate_request_start");
    }

    /**
     * 间隔小于requestInterval则静默等待
     */
    private boolean isIntervalElapsed(int requestInterval) {
        //默认6小时
        if (requestInterval <= 0) {
            requestInterval = 6 * 60 * 60;
        }
        long interval = requestInterval * 1000L;

        long lastShowTime = Preferences.getInstance(context).getLong("key_update_interval", 0L);
        Logger.i(LOG_TAG, "last show dialog time = " + lastShowTime);
        long localInterval = System.currentTimeMillis() - lastShowTime;
        boolean isElapsed = localInterval >= interval;
        if (!isElapsed) {
            Logger.i(LOG_TAG, "not enough interval time. local interval = " + localInterval + "  server interval = " + interval);
        }
        return isElapsed;
    }

    private boolean isUpgradeValid(UpgradeInfo upgradeInfo, boolean isForcedUpdate) {
        return upgradeInfo != null
                && upgradeInfo.valid
                && (!TextUtils.isEmpty(upgradeInfo.apkUrl)
                || !TextUtils.isEmpty(upgradeInfo.marketUrl))
                && !TextUtils.isEmpty(upgradeInfo.title)
                && !TextUtils.isEmpty(upgradeInfo.versionName)
                && !TextUtils.isEmpty(upgradeInfo.content)
                && !TextUtils.isEmpty(upgradeInfo.md5)
                && shouldShowDialog(isForcedUpdate);
    }

    private boolean shouldShowDialog(boolean isForcedUpdate) {
        if (isForcedUpdate) {
            return true;
        }

        if (greyMode == 2 && context != null) {
            Preferences mPreferences = Preferences.getInstance(context);
            String lastUpdateVersion = mPreferences.getString("key_last_version", "");
            String currentAppVersion = SdkUtils.getOsName();

            if (lastUpdateVersion.equals(currentAppVersion)) {
                Logger.i(LOG_TAG, "The current version has show upgrade dialog in grey-upgrade mode.");
                return false;
            }
        }
        return true;
    }


    public void upgradeWithCallback(Context context, UpgradeInfo info, UpgradeCallback callback) {
        UpdateEntity response = UpdateEntity.fromUpgradeInfo(info);
        DownloadManager.getInstance().startDownload(context, response, callback);
    }


    public void reset() {
        context = null;
        initializing = false;
        dialogShowing = false;
        UpgradeDialogManager.getInstance().dismissLoadingDialog();
        UpgradeDialogManager.getInstance().dismissCurrentDialog();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
