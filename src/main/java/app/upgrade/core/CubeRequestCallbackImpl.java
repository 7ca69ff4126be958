/*
 * Receives the outcome of a cube request on behalf of UpgradeManager. On success it starts the
 * actual upgrade request with the returned resource. On failure it clears the owner's initializing
 * flag and, if asked, queues a no-update toast on the owner's main handler.
 */
package app.upgrade.core;

import android.content.Context;

import app.update.request.CubeRequester;
import app.upgrade.util.Logger;

public class CubeRequestCallbackImpl implements CubeRequester.CubeCallback {
    public final Context context;
    /**
     * Forwarded unchanged to requestUpgrade; on failure it decides whether NoUpdateToastTask is
     * posted.
     */
    public final boolean showToast;
    public final UpgradeManager owner;


    public CubeRequestCallbackImpl(UpgradeManager manager, Context context, boolean showToast) {
        this.owner = manager;
        this.context = context;
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(int result, int resource) {
        // The result code is not read; only the resource value goes on to requestUpgrade.
        owner.requestUpgrade(context, resource, showToast);
    }

    @Override
    public void onFailed(int errorCode) {
        Logger.info("UpgradeSDK", "request cube failed. errorCode = " + errorCode);
        owner.initializing = false;
        if (showToast) {
            //  提示没有升级信息
            owner.getMainHandler().post(
                    new NoUpdateToastTask(this)
            );
        }
    }
}
