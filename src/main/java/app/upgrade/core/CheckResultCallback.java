/*
 * Handles the result of an update check. A successful result first clears the owner's initializing
 * flag and the loading dialog. It then passes through a storage check and a validity check before
 * it reaches the owner's UpgradeCallback. A failed check is forwarded to the same callback. In the
 * silent case the user also gets a toast.
 */
package app.upgrade.core;

import android.content.Context;

import com.didichuxing.upgrade.R;

import upgrade.dialog.UpgradeDialogManager;
import app.upgrade.model.UpgradeInfo;
import app.update.request.DialogRequester;
import app.upgrade.util.FileUtils3;
import app.upgrade.util.ToastHelper;

public class CheckResultCallback implements DialogRequester.DialogRequestCallback {
    /**
     * Used only to read string resources and to show the toasts.
     */
    public final Context context;
    /**
     * Passed on to UpgradeCallback.onRequestSuccess as its isAuto argument. When true, an invalid
     * or failed check shows the no-update toast.
     */
    public final boolean isSilent;
    public final UpgradeManager owner;

    public CheckResultCallback(UpgradeManager manager, Context context, boolean isSilent) {
        this.owner = manager;
        this.context = context;
        this.isSilent = isSilent;
    }

    @Override
    public void onCheckSuccess(UpgradeInfo updateInfo) {
        // Cleared before any early return, so a check that stops at the space or validity test
        // still lets the owner start a new one.
        owner.initializing = false;
        UpgradeDialogManager.getInstance().dismissLoadingDialog();

        // 检查是否有足够的手机空间
        // updateInfo 有可能为 null
        if (!FileUtils3.hasEnoughSpace(104857600L) &&
                (updateInfo == null || updateInfo.patchInfo == null)) {
            ToastHelper.getInstance().showShortToast(this.context,
                    this.context.getString(R.string.space_not_enough));
            return;
        }

        if (isSilent && !owner.checkUpgradeValid(updateInfo, isSilent)) {
            // 手动检查时，如果没有最新版本则提示用户没有新版本
            ToastHelper.getInstance().showShortToast(this.context,
                    this.context.getString(R.string.no_need_upgrade_tips));
            return;
        }
        // onRequestSuccess runs checkUpgradeValid again itself, so a non-silent invalid result
        // reaches it and is dropped there without a toast.
        owner.getCallback().onRequestSuccess(isSilent, updateInfo);
    }

    @Override
    public void onCheckFailed(int errorCode) {
        // The failure is forwarded before the owner's state and dialog are reset.
        owner.getCallback().onRequestFailed(errorCode);
        owner.initializing = false;
        UpgradeDialogManager.getInstance().dismissLoadingDialog();
        if (isSilent) {
            //  提示没有升级信息
            ToastHelper.getInstance().showShortToast(
                    this.context, this.context.getString(R.string.no_need_upgrade_tips)
            );
        }
    }


}
