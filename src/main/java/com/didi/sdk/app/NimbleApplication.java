/*
 * Application base that runs early process setup in attachBaseContext and logging setup in
 * onCreate. attachBaseContext, which runs first, stores the static instance, decides whether this
 * is the main process, puts a crash handler ahead of the previous default one, reports the launch
 * to CrashLoopDetector, installs BoostMultiDex and records timing around these steps. The
 * mainProcess flag it sets gates file logging and lifecycle callback registration in onCreate, and
 * the launchLanvaLio hook for subclasses. The activity lifecycle callbacks here are empty.
 */
package com.didi.sdk.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.boost_multidex.BoostMultiDex;
import com.didi.sdk.logging.LoggerConfig;

import app.core.CrashHandler;
import app.core.PhoneSupplier;
import app.crash.CrashLoopDetector;
import app.logging.LoggerFactory;
import app.util.ProcessUtils;
import app.util.TimingRecorder;

import java.util.Arrays;
import java.util.List;

public class NimbleApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static final String BASE_TAG = "BaseApplication";
    public static final String TAG = "NimbleApplication";

    public static String processName;

    /**
     * Assigned in attachBaseContext, so it is null before the framework attaches the context.
     */
    public static Application instance;
    public boolean mainProcess;
    /**
     * Wall-clock milliseconds taken after BoostMultiDex is installed, in every process.
     */
    public static long startTime;



    public static Application getInstance() {
        try {
            return instance;
        } catch (Exception e) {
            return null;
        }
    }

    private void setUpCrashHandler() {
        // The previous default handler is captured first and given to CrashHandler, so it stays
        // reachable after the replacement.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, defaultHandler));
    }

    public String getCurrentProcessName() {
        return ProcessUtils.getProcessName();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run before getProcessName and isMainProcess, both of which go through ProcessUtils.
        ProcessUtils.init(this);
        String packageName = getPackageName();
        instance = this;
        mainProcess = isMainProcess(this, android.os.Process.myPid());
        setUpCrashHandler();
        String processName = ProcessUtils.getProcessName();
        TimingRecorder.getInstance().recordEnd(processName, TAG, "ReiffHelper");
        // Any Throwable from crash-loop detection is swallowed so a failure there never stops the
        // launch.
        try {
            // One process name is listed, the package name with ":loaddex" appended.
            List<String> ignoreRestartSecondaryProcess = Arrays.asList(packageName + ":loaddex");
            CrashLoopDetector.onAppLaunch(base, packageName,
                    ignoreRestartSecondaryProcess, true, false);
        } catch (Throwable e) {
        }
        TimingRecorder.getInstance().recordStart(processName, TAG, "ReiffHelper");
        TimingRecorder.getInstance().recordEnd(processName, TAG, "BoostMultiDex");
        // Secondary dex files are installed here, before launchLanvaLio and before onCreate, so
        // later code can use classes from them.
        BoostMultiDex.install(base);
        TimingRecorder.getInstance().recordStart(processName, TAG, "BoostMultiDex");
        startTime = System.currentTimeMillis();
        if (mainProcess) {
            TimingRecorder.getInstance().recordEnd(processName, TAG, "launchLanvaLio");
            // Main process only. launchLanvaLio does nothing here and is a hook for subclasses.
            launchLanvaLio(base);
            TimingRecorder.getInstance().recordStart(processName, TAG, "launchLanvaLio");
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The logger is set up in every process, each with a PhoneSupplier built on this
        // application.
        LoggerConfig loggerConfig = LoggerConfig.newBuilder().setPhoneSupplier(new PhoneSupplier(this)).build();
        LoggerFactory.init(this, loggerConfig);
        if (mainProcess) {
            LoggerFactory.initFileLogging(this, loggerConfig);
        }
        if (mainProcess) {
            // Registers itself only in the main process, so subclass overrides of the lifecycle
            // methods below receive events there alone.
            registerActivityLifecycleCallbacks(this);
        }

    }

    public boolean isMainProcess(Context context, int pid) {
        return ProcessUtils.isMainProcess(context);
    }

    public void launchLanvaLio(Context context) {}

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}
}
