/*
 * Queues both showing and dismissing on a main-thread Handler instead of running them at once, so
 * either can be called from any thread. Each request first clears everything still pending on that
 * handler, so only the latest show or dismiss runs.
 */
package com.didi.sdk.view;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.popup.DismissFragmentTask;
import app.popup.ShowDialogTask;

/**
 * show和dismiss都投递到主线程执行的DialogFragment.
 * 同一个Dialog可以多次show和dismiss.
 * <pre><code>
 * BaseDialogFragment dialogFragment = new XXApp.Dialog();
 * dialogFragment.show(XXApp.this.getSupportFragmentManager(), null);
 * </code></pre>
 */
public abstract class BaseDialogFragment extends DialogFragment {
    //新的show或dismiss会取消尚未执行的上一次操作
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Lets code outside the class reach the framework's own dismiss, which the posting override
     * below would otherwise route back through the handler.
     */
    public static void callSuperDismissAllowingStateLoss(BaseDialogFragment dialogFragment) {
        dialogFragment.superDismissAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new DismissFragmentTask(this));
    }

    @Override
    public void show(@NonNull FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            throw new IllegalArgumentException("manager is null");
        }

        // A null or empty tag is replaced by one fixed default, so every dialog shown without a
        // tag shares that tag.
        if (TextUtils.isEmpty(tag)) {
            tag = "__didi_dialog";
        }
        handler.removeCallbacksAndMessages(null);
        handler.post(new ShowDialogTask(this, fragmentManager, tag));
    }

    private void superDismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
    }

}
