/*
 * Turns install callbacks into hot-patch work. The constructor sets things up only in the main
 * process: it checks device support, initializes LanvaLioUtils, then loads the saved current
 * module or deletes the patch home directory if none is saved. The merge is started from onError,
 * not onSuccess: it converts the Module to a PatchModule, saves it and starts PatchMergeService
 * with action "merge_patch". A version of "10000000" rolls back instead. Each callback returns
 * early once unsupported is set.
 */
package app.lanvalio.download;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.didi.sdk.onehotpatch.commonstatic.bean.PatchModule;
import com.didi.sdk.onehotpatch.downloader.merge.PatchMergeService;

import app.files.LanvaLioUtils;
import app.lanvalio.files.log.DebugLog;
import app.lanvalio.files.loader.PatchLoader;
import app.lanvalio.files.util.FileUtils2;
import app.module.manager.InstallCallback;
import app.module.manager.Module;

import java.io.File;

/**
 * 监听 {@link Module} 下载事件
 * 下载完成后启动 {@link PatchMergeService} 合并补丁
 */
public class PatchDownloadHandler implements InstallCallback {

    public Application application;
    public boolean unsupported;

    public PatchDownloadHandler(Application application) {
        // Only the process whose name equals the package name continues; in any other process
        // application stays null and unsupported stays false.
        String processName = LanvaLioUtils.getProcessName(application, Process.myPid());
        if (!application.getPackageName().equals(processName)) {
            return;
        }
        this.application = application;
        unsupported = LanvaLioUtils.isUnsupportedDevice(this.application);
        // An unsupported device is only logged here; init and loading below still run, and only
        // the callbacks check the flag.
        if (unsupported) {
            DebugLog.log("this device cant not use lanvalio!");
        }
        LanvaLioUtils.init(application);

        PatchModule module = LanvaLioUtils.getCurrentModule(application);
        if (module != null) {
            PatchLoader.load(application, module);
        } else {
            // With no saved module, the patch home directory under the app files dir is removed.
            File patchHomeFile = new File(application.getFilesDir() + "/.one-lanvalio-home");
            FileUtils2.delete(patchHomeFile);
        }
    }

    private PatchModule toPatchModule(Module module) throws Exception {
        PatchModule patchModule = new PatchModule();
        patchModule.moduleCode = module.moduleCode;
        patchModule.version = module.moduleVersion;
        patchModule.appVersion = module.rootPath;
        patchModule.versionLong = module.versionCode;
        patchModule.modulePath = module.moduleFile.getAbsolutePath();
        return patchModule;
    }

    @Override
    public void onSuccess(Module module) throws Exception {
        if (unsupported) {
            return;
        }
        DebugLog.log("NewDownloadManager downloadStart:" + module.moduleVersion);
    }

    @Override
    public void onError(Module module, int errorNo) throws Exception {
        try {
            if (unsupported) {
                return;
            }
            PatchModule patchModule = toPatchModule(module);

            DebugLog.log("NewDownloadManager downloadEnd:" + patchModule.version);
            // The version "10000000" is a rollback marker: the app rolls back and no module is
            // saved or merged.
            if ("10000000".equals(patchModule.version)) {
                DebugLog.log("NewDownloadManager patch回滚了");
                LanvaLioUtils.rollback(application);
                return;
            }
            // The module is saved before the merge service is asked to handle it.
            LanvaLioUtils.saveModule(application, patchModule);
            //触发补丁合并
            Intent newintent = new Intent(application, PatchMergeService.class);
            newintent.setAction("merge_patch");
            newintent.putExtra("key_module", patchModule);
            application.startService(newintent);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("start PatchMergeService failed!");
        }
    }

    @Override
    public void onStart() {
        if (unsupported) {
            return;
        }
        DebugLog.log("NewDownloadManager onFinishAllDownload");
    }
}
