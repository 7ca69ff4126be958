/*
 * Loads a hot patch into the application at startup and reports the outcome. install skips
 * unsupported devices, stops after clearing old patches, and skips the ":lanvalio" process.
 * Otherwise it initializes PatchEngine, picks a usable patch and hands it to applyPatch.
 * applyPatch requires a meta bean and an effective engine, and installs only when isMetaMatching
 * accepts the app version and SDK level. A Throwable from these steps is caught in install and
 * reported as a failure against the current patch.
 */
package app.lanvalio.debug;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.abi.VersionRange;
import app.files.LanvaLioUtils;
import app.files.exception.ExceptionUtils;
import app.files.log.DebugLog;
import app.files.patch.PatchLoader;
import app.lanvalio.engine.PatchEngine;
import app.lanvalio.installer.PatchInstaller;

import com.didi.sdk.onehotpatch.commonstatic.bean.PatchModule;

public class LanvaLioInstaller {
    /**
     * Failures inside the try are logged and reported instead of propagating to the caller.
     */
    public static void install(Application application) {
        if (LanvaLioUtils.isDeviceUnsupported(application)) {
            DebugLog.log("this device cant not use lanvalio!");
            return;
        }
        try {
            // When removeOldPatches reports true, nothing is loaded during this launch.
            if (LanvaLioUtils.removeOldPatches(application)) {
                DebugLog.log("remove old app patchs");
                return;
            }
            String curProcessName = LanvaLioUtils.getProcessName(application, android.os.Process.myPid());
            // the dedicated lanvalio process does not load patches itself
            if (curProcessName != null && curProcessName.endsWith(":lanvalio")) {
                return;
            }
            PatchEngine.init(application);
            PatchModule module = LanvaLioUtils.getUsablePatch(application, true);
            DebugLog.log("use patch is " + module);
            if (module == null) {
                return;
            }
            // Timing wraps only applyPatch, so the reported spentTime excludes engine init and
            // patch lookup.
            long start = System.currentTimeMillis();
            applyPatch(application, module);
            long spentTime = System.currentTimeMillis() - start;
            DebugLog.log("install patch spent time:" + spentTime);
            // Success is reported whenever applyPatch returns, including the case where the meta
            // did not match and nothing was installed.
            PatchLoader.PatchReportData reportData = new PatchLoader.PatchReportData();
            reportData.success = true;
            reportData.spentTime = spentTime;
            PatchLoader.report(application, module, reportData);
        } catch (Throwable e) {
            DebugLog.log("Exception Msg:" + e.getMessage());
            String msg = ExceptionUtils.getStackTraceString(e);
            DebugLog.log("Exception StackTrace:" + msg);
            // The failure report targets getCurrentPatch, because the module chosen in the try is
            // out of scope here. With no current patch, only the log lines remain.
            PatchModule module = LanvaLioUtils.getCurrentPatch(application);
            if (module != null) {
                DebugLog.log("launchLanvalio failed:" + module.version);
                PatchLoader.PatchReportData reportData = new PatchLoader.PatchReportData();
                reportData.success = false;
                reportData.errorMessage = "ONEPatchFacade:" + msg;
                PatchLoader.report(application, module, reportData);
            }
        }
    }

    /**
     * Checks run in order: a missing meta bean, then an ineffective engine, each thrown so install
     * reports it. A meta mismatch is not an error and only skips loading.
     */
    public static void applyPatch(Application application, PatchModule module) throws Throwable {
        VersionRange metaBean = LanvaLioUtils.getMetaBean(application, module);
        if (metaBean == null) {
            throw new Exception("metabean is null");
        } else if (!PatchEngine.isEffective(application)) {
            throw new Exception("patch engine not effect!!, not find the hack class");
        } else {
            if (isMetaMatching(application, metaBean)) {
                // The patch is loaded only after all checks pass, and the result goes straight to
                // PatchInstaller.install.
                PatchInstaller.install(application, module, PatchEngine.loadPatch(application, module));
            }
        }
    }

    /**
     * Accepts only when namePrefix equals the app version and SDK_INT lies in the inclusive range
     * maxCount..maxSize. For example, with maxCount 21 and maxSize 30, SDK 28 passes and SDK 31
     * fails. A null metaBean yields false without logging.
     */
    public static boolean isMetaMatching(Context context, VersionRange metaBean) {
        if (metaBean != null) {
            String localOdexVersion = ExceptionUtils.getAppVersion(context);
            if (metaBean.namePrefix.equals(localOdexVersion) && Build.VERSION.SDK_INT >= metaBean.maxCount && Build.VERSION.SDK_INT <= metaBean.maxSize) {
                return true;
            }
            DebugLog.log(String.format("App版本(%s)与补丁版本(%s)不一致", new Object[]{localOdexVersion, metaBean.namePrefix}));
        }
        return false;
    }
}
