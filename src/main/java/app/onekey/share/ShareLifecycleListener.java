/*
 * Callback pair for a share panel being shown in and dismissed from a host activity.
 */
package app.onekey.share;

import androidx.fragment.app.FragmentActivity;

/**
 * 展示和消失监听
 * */
public interface ShareLifecycleListener {

    void onShown(FragmentActivity activity);

    void onDismissed(FragmentActivity activity);

}
