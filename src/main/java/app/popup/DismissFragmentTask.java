/*
 * Runnable that calls BaseDialogFragment's static super-dismiss helper with state loss allowed for
 * the held fragment; an Exception thrown there stops inside run and never reaches the thread
 * executing the task.
 */
package app.popup;

import com.didi.sdk.view.BaseDialogFragment;

/**
 * Dismisses the dialog fragment, ignoring any failure.
 */
public class DismissFragmentTask implements Runnable {
    public final BaseDialogFragment fragment;
    
    public DismissFragmentTask(BaseDialogFragment baseDialogFragment) {
        this.fragment = baseDialogFragment;
    }
    
    @Override
    public void run() {
        try {
            BaseDialogFragment.callSuperDismissAllowingStateLoss(this.fragment);
        } catch (Exception e) {
        }
    }
}
