/*
 * Runs the app-update flow. Each entry point first calls initCore, which sets up SdkUtils and
 * ApkFileProvider once. It then calls initSdkInternal or initSdk, which store the context, set
 * initializing and ask CubeRequester for a switch result through CubeRequestCallbackImpl.
 * requestUpgrade gates a DialogRequester call by a stored interval. startUpgrade checks a cached
 * APK, free space and validity before handing the UpgradeInfo to the current UpgradeCallback. The
 * setters write shared static UpgradeConfig fields, so they affect every caller, and reset clears
 * the per-run state.
 */
package app.upgrade.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.didichuxing.upgrade.R;

import app.download.core.ApkFileProvider;
import upgrade.dialog.DialogView;
import upgrade.dialog.UpgradeDialog;
import upgrade.dialog.UpgradeDialogManager;
import app.upgrade.model.UpdateEntity;
import app.upgrade.model.UpgradeInfo;
import upgrade.params.Preferences;
import upgrade.params.UpgradeParamHelper;
import app.update.request.CheckUpdateRequester;
import app.update.request.CubeRequester;
import app.update.request.DialogRequester;
import app.stats.OmegaTracker;
import app.upgrade.util.FileUtils3;
import app.upgrade.util.Logger;
import app.upgrade.util.SdkUtils;
import app.upgrade.util.ToastHelper;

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
    /**
     * Cleared by reset; isDialogShowing answers from UpgradeDialogManager rather than from this
     * field.
     */
    public boolean dialogShowing = false;
    public boolean isForceUpdate;

    public Map<String, Object> extraParams = new HashMap<>();

    public boolean initialized = false;
    /**
     * Set to true when a switch request starts. Cleared by reset, by an interval-gated
     * requestUpgrade and by checkUpgrade while a download runs. While true, init and checkUpgrade
     * return at once.
     */
    public boolean initializing = false;

    public UpgradeCallback defaultCallback = new UpgradeCallbackImpl(this);
    /**
     * Falls back to defaultCallback whenever setNetworkCallback receives null, so startUpgrade
     * always has a callback to notify.
     */
    public UpgradeCallback callback = defaultCallback;


    public static final long SHORT_DELAY_MILLIS = 3000L;
    /**
     * Default 30 s delay used by init(Context) before the switch request starts.
     */
    public static final long LONG_DELAY_MILLIS = 30000L;

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes of free space required before an uncached APK download
     * is offered.
     */
    public static final int MIN_FREE_SPACE_BYTES = 100 * 1024 * 1024;


    /**
     * Only incrementRetryCount changes it; reset leaves it untouched, so the count carries over
     * across runs.
     */
    public int retryCount = 0;

    public static UpgradeManager getInstance() {
        if (instance == null) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    public UpgradeDialog.DialogListener downloadListener = new DialogListener(this);


    /**
     * Fires the first-start event once after an update has been installed. The ids stored with the
     * update are cleared and the new version code is recorded, so later starts do not match again.
     */
    private void reportFirstInstallStart() {
        Context context = this.context;

        Preferences mPreferences = Preferences.getInstance(context);
        int taskId = mPreferences.getInt("key_task_id", 0);
        int versionId = mPreferences.getInt("key_version_id", 0);
        int uploadType = mPreferences.getInt("key_update_type", 0);
        int lastVersionCode = mPreferences.getInt("key_app_version", 0);
        int currentVersionCode = UpgradeCallbackImpl.getAppVersionCode(context);

        // Example: stored task 5, version 7 and app version 100 with current code 101 send one
        // event. A zero id, or an unchanged version code, sends nothing.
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


    /**
     * isAutoCheck false means a user-triggered check: it also reports the first start, and it
     * passes true as the third callback argument.
     */
    private void initSdkInternal(Context context, boolean isAutoCheck) {
        // Must come before reportFirstInstallStart, which reads this.context rather than the
        // parameter.
        this.context = context;
        initCore(context);
        if (!isAutoCheck) {
            reportFirstInstallStart();
        }
        initializing = true;
        CubeRequester.requestSwitch(context, new CubeRequestCallbackImpl(this, context, !isAutoCheck));
    }


    /**
     * initCore runs at once, while the switch request is posted to the main looper after 30 s. The
     * initializing check happens only at call time, before the delayed task sets the flag.
     */
    public void init(Context context) {
        if (initializing) {
            Logger.i(LOG_TAG, "initializing --- ");
            return;
        }
        initCore(context);
        // Runs as an automatic check, so no first-start report is made.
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

    /**
     * The guard makes SdkUtils and ApkFileProvider setup happen once per process, because reset
     * does not clear initialized.
     */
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
        // A running download blocks a new check: the user gets a toast and the flag is cleared so
        // a later check can proceed.
        if (DownloadManager.getInstance().isDownloading()) {
            ToastHelper.getInstance().showShortToast(context, context.getString(R.string.downloading_tips));
            initializing = false;
            return;
        }

        if (initializing) {
            return;
        }

        // Only forced checks show a loading dialog. Such a dialog is left to be dismissed by reset
        // or by the later flow.
        if (isForcedCheck) {
            UpgradeDialogManager.getInstance().showLoadingDialog(context);
        }

        initCore(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The flag is inverted, so a forced check runs as a non-automatic one, which
                // reports the first start and passes true to the callback.
                initSdkInternal(context, !isForcedCheck);
            }
        });
    }

    public void setLogEnabled(boolean enable) {
        Logger.setEnabled(enable);
    }

    public void setDebugMode(boolean useDebugServer) {
        // Stores the flag into UpgradeConfig.isBackgroundUpdate, shared by all users of
        // UpgradeConfig.
        UpgradeConfig.isBackgroundUpdate = useDebugServer;
    }

    public void setConfigName(String configName) {
        UpgradeConfig.channelName = configName;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        UpgradeConfig.extraParams = extraParams;
    }

    public void setDialogStyle(int dialogStyle) {
        // Values outside 0 to 5 are ignored and keep the previous UpgradeConfig.maxRetryTimes.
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

    public void setDialogProvider(DialogView dialogProvider) {
        UpgradeConfig.dialogHelper = dialogProvider;
    }

    /**
     * 设置自定义UpgradeDialog弹窗的处理类
     */
    public void setDownloadHandler(DialogView downloadHandler) {
        // Writes the same UpgradeConfig.dialogHelper field as setDialogProvider, so whichever
        // setter runs last wins.
        UpgradeConfig.dialogHelper = downloadHandler;
    }


    public void setAppKey(String appKey) {

        UpgradeConfig.tagPrefix = appKey;
    }

    /**
     * Sends a one-off check request off the main thread and reports through the listener. A null
     * context or listener is logged and nothing is sent.
     */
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
        // A new single-thread executor is made per call. shutdown lets the submitted task finish
        // and then ends the thread, while reset's shutdownNow interrupts the most recent one.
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
            httpRequester.request();
        }
    }

    public void startUpgrade(Activity context, UpgradeInfo upgradeInfo, boolean isForcedUpdate) {

        initCore(context);
        if (upgradeInfo != null) {
            // A completed download with the same md5 is reused, which also lets the space check
            // below be skipped.
            File cacheFile = ApkFileProvider.getInstance().getCompletedFile(upgradeInfo.md5);
            if (cacheFile != null) {
                upgradeInfo.apkFile = cacheFile;
            }
        }

        this.context = context;
        //仅在不使用APK缓存时才检查空间
        if (!FileUtils3.hasEnoughSpace(MIN_FREE_SPACE_BYTES) && (upgradeInfo == null || upgradeInfo.apkFile == null)) {
            // Fires only when less than 100 MiB is free and no cached APK was found.
            ToastHelper.getInstance().showShortToast(this.context, this.context.getString(R.string.space_not_enough));
            return;
        }

        if (isForcedUpdate) {
            if (!(isUpgradeValid(upgradeInfo, isForcedUpdate))) {
                ToastHelper.getInstance().showShortToast(this.context, this.context.getString(R.string.no_need_upgrade_tips));
                return;
            }
        }

        // Non-forced calls reach the callback without the validity check, even with a null
        // upgradeInfo.
        callback.onRequestSuccess(isForcedUpdate, upgradeInfo);

    }

    /**
     * A forced request skips the interval gate. An unforced one within the interval ends the run
     * silently and clears initializing.
     */
    private void requestUpgradeInternal(Context context, int requestInterval, boolean isForcedUpdate) {
        if (!isForcedUpdate && !isIntervalElapsed(requestInterval)) {
            initializing = false;
            return;
        }
        UpgradeParamHelper.getInstance().init(context);
        Map<String, String> params = UpgradeParamHelper.getInstance().getParams();
        new DialogRequester(params, new CheckResultCallback(this, context, isForcedUpdate)).execute();
        OmegaTracker.getInstance().trackEvent("appupdate_request_start");
    }

    /**
     * 间隔小于requestInterval则静默等待
     */
    private boolean isIntervalElapsed(int requestInterval) {
        //默认6小时
        if (requestInterval <= 0) {
            // A non-positive server interval falls back to 6 h = 21,600 s.
            requestInterval = 6 * 60 * 60;
        }
        // Seconds are converted to milliseconds in long arithmetic, so large intervals such as
        // 3,000,000 s do not overflow int.
        long interval = requestInterval * 1000L;

        // Reads the time of the last shown dialog through the stored context field, not a
        // parameter. Example: shown one hour ago gives 3,600,000 ms < 21,600,000 ms, so false.
        long lastShowTime = Preferences.getInstance(context).getLong("key_update_interval", 0L);
        Logger.i(LOG_TAG, "last show dialog time = " + lastShowTime);
        long localInterval = System.currentTimeMillis() - lastShowTime;
        boolean isElapsed = localInterval >= interval;
        if (!isElapsed) {
            Logger.i(LOG_TAG, "not enough interval time. local interval = " + localInterval + "  server interval = " + interval);
        }
        return isElapsed;
    }

    /**
     * Requires the valid flag, at least one download or market URL, and non-empty title, version
     * name, content and md5. It then defers to shouldShowDialog.
     */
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

        // In grey mode 2 the dialog is suppressed when the stored last version equals
        // SdkUtils.getOsName(). A missing key reads as "".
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


    /**
     * Starts a download directly from the given info with the caller's callback, without the
     * space, cache or validity checks of startUpgrade.
     */
    public void upgradeWithCallback(Context context, UpgradeInfo info, UpgradeCallback callback) {
        UpdateEntity response = UpdateEntity.fromUpgradeInfo(info);
        DownloadManager.getInstance().startDownload(context, response, callback);
    }


    /**
     * Leaves initialized and retryCount as they are, so a later run skips initCore setup.
     */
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

    public void initWithDelay(Context context, long delayMillis) {
        initCore(context);
        // Uses the shared mainHandler and has no initializing guard, unlike init.
        mainHandler.postDelayed(new DelayedCheckTask(this, context), delayMillis);
    }

    /**
     * Same as initSdkInternal, but without the first-start report, and showToast goes straight to
     * the callback.
     */
    public void initSdk(Context context, boolean showToast) {
        this.context = context;
        initCore(context);
        initializing = true;
        CubeRequester.requestSwitch(context, new CubeRequestCallbackImpl(this, context, showToast));
    }

    public void requestUpgrade(Context context, int requestInterval, boolean showToast) {
        // showToast is used as isForcedUpdate, so true bypasses the interval gate.
        requestUpgradeInternal(context, requestInterval, showToast);
    }

    public boolean checkUpgradeValid(UpgradeInfo upgradeInfo, boolean isForcedUpdate) {
        return isUpgradeValid(upgradeInfo, isForcedUpdate);
    }

    public UpgradeCallback getCallback() {
        return callback;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDialogShowing() {
        return UpgradeDialogManager.getInstance().isDialogShowing();
    }

    public int incrementRetryCount() {
        return ++retryCount;
    }

    public UpgradeDialog.DialogListener getDownloadListener() {
        return downloadListener;
    }

    public void setTokenProvider(UpgradeConfig.TokenProvider provider) {
        UpgradeConfig.tokenProvider = provider;
    }

    public void setCityIdProvider(UpgradeConfig.CityIdProvider provider) {
        UpgradeConfig.cityIdProvider = provider;
    }

    public void setPhoneProvider(UpgradeConfig.PhoneProvider provider) {
        UpgradeConfig.phoneProvider = provider;
    }

    public void setUpdateNotifyProvider(UpgradeConfig.NotifyInfoProvider provider) {
        UpgradeConfig.notifyInfoProvider = provider;
    }
}
