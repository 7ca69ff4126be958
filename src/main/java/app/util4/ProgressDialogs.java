package app.util4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didichuxing.cube.widget.dialog.ProgressDialogFragment;

/**
 * @brief Helpers to show and dismiss a progress dialog.
 */
public class ProgressDialogs {

    public static void showLoading(FragmentActivity activity, boolean cancelable) {
        showProgress(activity, "加载中，请稍候...", cancelable);
    }

    public static void showProgress(FragmentActivity activity, String msg, boolean cancelable) {
        // msg is not passed to the dialog
        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        // When cancelable is false, back and outside taps do not trigger the cancel listener.
        progressDialog.setCancelable(cancelable);
        DialogCancelListener dialogCancelListener =
                new DialogCancelListener(progressDialog);
        progressDialog.setCancelListener(dialogCancelListener);
        // The simple class name is the tag. dismissProgress() finds the dialog only by this same
        // tag. showNow adds it at once, so a dismissal that follows right away finds it.
        progressDialog.showNow(activity.getSupportFragmentManager(), ProgressDialogFragment.class.getSimpleName());
    }

    /**
     * Method will dismiss the progress dialog.
     */
    public static void dismissProgress(FragmentActivity activity) {
        // Returns null when no dialog is showing. The instanceof check then makes this a no-op.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.class.getSimpleName());
        if (fragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) fragment).dismiss();
        }
    }
}
