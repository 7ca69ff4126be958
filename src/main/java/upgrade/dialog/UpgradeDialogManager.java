/*
 * Process-wide holder for the one upgrade dialog and one loading dialog on screen.
 * showUpgradeDialog closes both, checks the info and context, then tries
 * UpgradeConfig.dialogHelper and falls back to a new UpgradeDialog if that throws; either way an
 * existing old APK switches the dialog straight to its install button. Download progress and
 * completion reach the dialog through updateProgress and showInstallButton, which act only while
 * it is showing.
 */
package upgrade.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.didichuxing.upgrade.R;

import app.upgrade.core.UpgradeConfig;
import app.upgrade.model.UpgradeInfo;
import app.upgrade.util.Logger;

/**
 * 弹窗管理类，单例
 *
 */
public class UpgradeDialogManager {

    public static final String TAG = "UpgradeSDK_Dialog";

    public DialogView currentDialog = null;
    /**
     * Replaced on every showLoadingDialog call and cleared only when dismissed while showing.
     */
    public Dialog loadingDialog = null;

    private static class InstanceHolder {
        public static UpgradeDialogManager INSTANCE = new UpgradeDialogManager();

        public static UpgradeDialogManager getInstance() {
            return INSTANCE;
        }
    }

    public static UpgradeDialogManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void showLoadingDialog(Context context) {
        loadingDialog = new Dialog(context);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(R.layout.layout_mas_request_dialog);
        loadingDialog.show();
    }

    /**
     * Exceptions from dismiss are printed and ignored; a loading dialog that isn't showing keeps
     * its reference.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInstallButton(boolean isForce, String apkFilePath) {
        if (currentDialog != null && currentDialog.isDialogShowing()) {
            currentDialog.setInstallButton(isForce, apkFilePath);
        }
    }

    public void updateProgress(int progress) {
        if (currentDialog != null && currentDialog.isDialogShowing()) {
            currentDialog.onProgress(progress);
        }
    }

    public void showUpgradeDialog(Context context,
                                  final UpgradeInfo upgradeInfo,
                                  UpgradeDialog.DialogListener listener) {
        // Both dialogs close before the checks, so even a null info or unusable context still
        // clears what was on screen.
        dismissLoadingDialog();
        dismissCurrentDialog();

        if (upgradeInfo == null) {
            return;
        }
        if ((context instanceof Activity) && (((Activity) context).isFinishing())) {
            return;
        }
        if (context instanceof Application) {
            Logger.info(TAG, "context is application, can not show a upgradeDialog");
            return;
        }

        if (UpgradeConfig.dialogHelper != null) {
            boolean showSuccess = showCustomDialog(upgradeInfo, listener);
            // Only an exception from the custom path triggers the default dialog.
            if (!showSuccess) {
                //兜底，展示默认样式
                showDefaultDialog(context, upgradeInfo, listener);
            }
        } else {
            showDefaultDialog(context, upgradeInfo, listener);
        }
    }

    private boolean showCustomDialog(UpgradeInfo upgradeInfo, UpgradeDialog.DialogListener listener) {
        Logger.debug(TAG, "showCustomDialog");
        try {
            // Assigned before use, so the helper becomes currentDialog even if a later step
            // throws.
            currentDialog = UpgradeConfig.dialogHelper;
            currentDialog.setUpgradeInfo(upgradeInfo);
            currentDialog.setListener(listener);
            currentDialog.show3();
            if (upgradeInfo.oldApkFile != null) {
                Logger.debug(TAG, "old apk exists, show install btn.");
                currentDialog.setInstallButton(upgradeInfo.isForce, upgradeInfo.oldApkFile.getAbsolutePath());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug(TAG, "showCustomDialog failed :" + e.getMessage());
        }
        return false;
    }

    private void showDefaultDialog(Context context,
                                   final UpgradeInfo upgradeInfo,
                                   UpgradeDialog.DialogListener listener) {
        Logger.debug(TAG, "showDefaultDialog");
        try {
            currentDialog = new UpgradeDialog(context);
            currentDialog.setUpgradeInfo(upgradeInfo);
            currentDialog.setListener(listener);
            // setInstallButton must follow show3: UpgradeDialog binds its views in onCreate, which
            // the first show runs.
            currentDialog.show3();
            if (upgradeInfo.oldApkFile != null) {
                Logger.debug(TAG, "old apk exists, show install btn.");
                currentDialog.setInstallButton(upgradeInfo.isForce, upgradeInfo.oldApkFile.getAbsolutePath());
            }
        } catch (Exception e) {
            // No further fallback; currentDialog keeps the dialog that failed.
            Logger.debug(TAG, "showDefaultDialog failed :" + e.getMessage());
        }
    }

    public void dismissCurrentDialog() {
        // A dialog that isn't showing stays as currentDialog; if dismissDialog throws, the
        // reference is kept too.
        if (currentDialog != null && currentDialog.isDialogShowing()) {
            try {
                currentDialog.dismissDialog();
                currentDialog = null;
                Logger.info(TAG, "remove dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isDialogShowing() {
        return currentDialog != null && currentDialog.isDialogShowing();
    }
}
