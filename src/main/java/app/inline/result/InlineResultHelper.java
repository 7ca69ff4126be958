/*
 * Gives an activity a headless result fragment and sends activity-result and permission requests
 * through it with a callback. The constructor reuses the fragment already attached under TAG, or
 * adds one. It uses the support fragment for a FragmentActivity and the platform fragment for any
 * other activity. Only one of the two fields is set. If the activity is null or finishing, neither
 * field is set, so both request methods do nothing.
 */
package app.inline.result;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.garvilix.fusion.inlineactivityresult.InlineFragment;
import com.garvilix.fusion.inlineactivityresult.InlineFragmentV4;

public final class InlineResultHelper {
    /**
     * The tag must be used only for these fragments, because the lookups below cast whatever they
     * find under it.
     */
    public static final String TAG = "INLINE_ACTIVITY_RESULT_FRAGMENT";
    public InlineFragmentV4 fragmentV4;
    public InlineFragment fragment;

    public static InlineResultHelper ofActivity(Activity activity) {
        return new InlineResultHelper(activity);
    }
    public static InlineResultHelper ofFragment(Fragment fragment) {
        // getActivity may return null for a detached fragment, which gives a helper that ignores
        // every request.
        return ofActivity(fragment.getActivity());
    }

    public InlineResultHelper(Activity activity) {
        // A finishing activity gets no fragment, so no new transaction is started on it.
        if (activity != null && !activity.isFinishing()) {
            if (activity instanceof FragmentActivity) {
                fragmentV4 = findOrAddFragmentV4((FragmentActivity) activity);
            } else {
                fragment = findOrAddFragment(activity);
            }
        }
    }

    private InlineFragmentV4 findOrAddFragmentV4(FragmentActivity activity) {
        InlineFragmentV4 fragment = (InlineFragmentV4) activity.getSupportFragmentManager()
                .findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = InlineFragmentV4.newInstance();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // commitAllowingStateLoss does not throw if the activity has already saved its state.
            // executePendingTransactions attaches the fragment right away, so a helper built later
            // finds it by tag instead of adding a second one.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    private InlineFragment findOrAddFragment(Activity activity) {
        InlineFragment fragment = (InlineFragment) activity.getFragmentManager()
                .findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = InlineFragment.newInstance();
            FragmentManager fragmentManager = activity.getFragmentManager();
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            // Running the transaction now makes the fragment attached before startForResult or
            // requestPermissions is forwarded to it.
            fragmentManager.executePendingTransactions();
        }
        return fragment;
    }

    public void startForResult(Intent intent, int requestCode, OnActivityResultListener callback) {
        // The support fragment is checked first, but the constructor only ever sets one of the two
        // fields.
        if (fragmentV4 != null) {
            fragmentV4.startForResult(intent, requestCode, callback);
        } else if (fragment != null) {
            fragment.startForResult(intent, requestCode, callback);
        }
    }

    public void requestPermissions(String[] permissions, int requestCode, OnRequestPermissionsResultListener listener) {
        if (fragmentV4 != null) {
            fragmentV4.requestPermissions(permissions, requestCode, listener);
        } else if (fragment != null) {
            fragment.requestPermissions(permissions, requestCode, listener);
        }

    }
}
