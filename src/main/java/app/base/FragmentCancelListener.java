/*
 * Dialog cancel listener that tears down the given fragment's view by calling destroyView whenever
 * the dialog is cancelled.
 */
package app.base;

import android.content.DialogInterface;

import com.didichuxing.didiam.foundation.BaseFragment;

public class FragmentCancelListener implements DialogInterface.OnCancelListener {

    public final BaseFragment fragment;

    public FragmentCancelListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.destroyView();
    }
}
