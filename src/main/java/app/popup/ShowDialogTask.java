/*
 * Runnable that adds a dialog fragment to a FragmentManager under a tag with
 * commitAllowingStateLoss. It does nothing once the manager is destroyed, or when the same
 * fragment already holds the tag.
 */
package app.popup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.view.BaseDialogFragment;

/**
 * Adds the dialog fragment under its tag, dismissing another dialog that holds the same tag.
 */
public class ShowDialogTask implements Runnable {
    public final BaseDialogFragment fragment;
    public final FragmentManager manager;
    public final String tag;
    
    public ShowDialogTask(BaseDialogFragment fragment, FragmentManager fragmentManager, String tag) {
        this.fragment = fragment;
        this.manager = fragmentManager;
        this.tag = tag;
    }
    
    @Override
    public void run() {
        if (!this.manager.isDestroyed()) {
            Fragment existing = this.manager.findFragmentByTag(this.tag);
            // When the tag already maps to this same instance, the add is skipped, so running the
            // task again does not add the fragment twice.
            if (existing != this.fragment) {
                // A different DialogFragment under the tag is dismissed before the add; a
                // non-dialog fragment under the tag is left in place.
                if (existing != null && (existing instanceof DialogFragment)) {
                    ((DialogFragment) existing).dismissAllowingStateLoss();
                }
                FragmentTransaction transaction = this.manager.beginTransaction();
                transaction.add(this.fragment, this.tag);
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
