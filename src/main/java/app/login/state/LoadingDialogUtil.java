/*
 * Shows and hides one shared progress dialog for login screens, kept in a static field so a show
 * call and a later dismiss call from anywhere act on the same fragment.
 */
package app.login.state;

import androidx.fragment.app.FragmentActivity;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.view.dialog.ProgressDialogFragment;

public class LoadingDialogUtil {
    public static ProgressDialogFragment loadingDialog;

    /**
     * A null activity does nothing; failures from show, such as a fragment manager that has
     * already saved its state, are printed instead of thrown.
     */
    public synchronized static void showLoading(FragmentActivity activity, String hint, boolean cancelable) {
        if (activity == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialogFragment();
        }

        // 已在显示中则不重复显示
        if (loadingDialog.isAdded()) {
            return;
        }

        try {
            loadingDialog.setContent(hint, cancelable);
            loadingDialog.setProgressDrawable(R.drawable.login_unify_loading_drawable);
            loadingDialog.show(activity.getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            // Cleared so the next showLoading builds a fresh fragment instead of reusing the
            // dismissed one.
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
