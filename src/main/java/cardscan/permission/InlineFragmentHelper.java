/*
 * Sends activity launches and permission requests through an InlineFragment with no view, attached
 * to the given activity under a fixed tag. Results then come back to listener objects instead of
 * the activity's own callbacks. The constructor reuses an attached fragment or adds a new one. If
 * the activity is null or finishing, fragment stays null and both request methods do nothing. No
 * listener is called in that case.
 */
package cardscan.permission;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.cardscan.permission.InlineFragment;

/**
 * 内嵌Fragment辅助函数，用于执行需要返回结果的动作
 */
public final class InlineFragmentHelper {

    /**
     * Lookup tag, so every helper built for the same activity shares one attached fragment instead
     * of adding another.
     */
    public static final String FRAGMENT_TAG = "INLINE_ACTIVITY_RESULT_FRAGMENT";

    public InlineFragment fragment;

    public InlineFragmentHelper(FragmentActivity activity) {
        if (activity != null && !activity.isFinishing()) {
            fragment = findOrAddFragment(activity);
        }
    }

    public static InlineFragmentHelper from(Fragment fragment) {
        // getActivity() returns null for a detached fragment; the constructor then leaves fragment
        // null, so requests are dropped.
        return of(fragment.getActivity());
    }

    private InlineFragment findOrAddFragment(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        InlineFragment result = (InlineFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (result == null) {
            result = InlineFragment.newInstance();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fragmentManager.beginTransaction().add(result, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the add at once, so a request made right after construction reaches a fragment
            // that is already attached.
            fragmentManager.executePendingTransactions();
        }
        return result;
    }

    public static InlineFragmentHelper of(FragmentActivity activity) {
        return new InlineFragmentHelper(activity);
    }

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultListener listener) {
        if (fragment != null) {
            fragment.launchForResult(intent, requestCode, listener);
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, PermissionResultListener listener) {
        if (fragment != null) {
            fragment.requestPermissionsForResult(permissions, requestCode, listener);
        }
    }
}
