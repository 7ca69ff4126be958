/*
 * Main-thread task, posted by CubeRequestCallbackImpl, that closes the loading dialog and shows
 * the no-upgrade-needed toast using that callback's context.
 */
package app.upgrade.core;

import com.didichuxing.upgrade.R;

import upgrade.dialog.UpgradeDialogManager;
import app.upgrade.util.ToastHelper;

public class NoUpdateToastTask implements Runnable {
    public final CubeRequestCallbackImpl owner;

    public NoUpdateToastTask(CubeRequestCallbackImpl cubeRequestCallback) {
        this.owner = cubeRequestCallback;
    }


    @Override
    public void run() {
        UpgradeDialogManager.getInstance().dismissLoadingDialog();
        ToastHelper.getInstance().showShortToast(
                owner.context, owner.context.getString(R.string.no_need_upgrade_tips)
        );
    }
}
