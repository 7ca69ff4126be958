/*
 * Starts activities for a result by handing the intent and a LaunchResultCallback to a headless
 * router fragment attached to the caller's activity under TAG. A launcher built from a plain
 * Activity attaches a framework RouterFragment, while one built from a FragmentActivity attaches a
 * support RouterFragmentV4, so each launcher fills only one of the two fields. An existing
 * fragment with TAG is reused, so several launchers on one activity share it. launch prefers the
 * support fragment and does nothing when neither could be attached.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.didi.payment.base.router.RouterFragment;
import com.didi.payment.base.router.RouterFragmentV4;

public class ActivityLauncher {

    public static final String TAG = "ActivityLauncher";

    /**
     * Set only by the Activity constructor, and always non-null there; null for FragmentActivity
     * launchers.
     */
    public RouterFragment fragment;

    /**
     * Set only by the FragmentActivity constructor; it may be null if the activity was finishing,
     * destroyed or null.
     */
    public RouterFragmentV4 v4Fragment;

    public Context context;

    /**
     * Java picks the constructor by static type, so a FragmentActivity passed here as an Activity
     * still takes the framework-fragment path.
     */
    public static ActivityLauncher forActivity(Activity activity) {
        return new ActivityLauncher(activity);
    }

    public static ActivityLauncher forFragmentActivity(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    /**
     * Uses the fragment's host activity. getActivity can be null for a detached fragment, which
     * attachV4Fragment turns into a null v4Fragment, making launch a no-op.
     */
    public static ActivityLauncher forFragment(Fragment fragment) {
        return forFragmentActivity(fragment.getActivity());
    }

    public ActivityLauncher(Activity activity) {
        context = activity;
        fragment = attachFragment(activity);
    }

    public ActivityLauncher(FragmentActivity activity) {
        context = activity;
        v4Fragment = attachV4Fragment(activity);
    }

    private RouterFragment findFragment(Activity activity) {
        return (RouterFragment) activity.getFragmentManager().findFragmentByTag(TAG);
    }

    private RouterFragmentV4 findV4Fragment(FragmentActivity activity) {
        return (RouterFragmentV4) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    private RouterFragment attachFragment(Activity activity) {
        RouterFragment routerFragment = findFragment(activity);
        if (routerFragment == null) {
            routerFragment = RouterFragment.newInstance();
            android.app.FragmentManager fragmentManager =
                    activity.getFragmentManager();
            // commitAllowingStateLoss lets the add succeed even after the activity saved its
            // state. executePendingTransactions then applies it at once, so the fragment is
            // attached before launch calls it and a later findFragmentByTag finds it.
            fragmentManager.beginTransaction().add(routerFragment, TAG)
                    .commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return routerFragment;
    }

    private RouterFragmentV4 attachV4Fragment(FragmentActivity activity) {
        // A null or finishing activity gets no fragment, leaving v4Fragment null.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Activity.isDestroyed exists only from API 17, so older devices skip this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return null;
        }
        RouterFragmentV4 routerFragment = findV4Fragment(activity);
        if (routerFragment == null) {
            routerFragment = RouterFragmentV4.newInstance();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Committing on a destroyed FragmentManager would throw, so bail out before the
            // transaction.
            if (fragmentManager.isDestroyed()) {
                return null;
            }
            fragmentManager.beginTransaction().add(routerFragment, TAG).commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }
        return routerFragment;
    }

    public void launch(Class<?> cls, LaunchResultCallback callback) {
        // Builds an explicit intent for cls from the stored context.
        launch(new Intent(context, cls), callback);
    }

    public void launch(Intent intent, LaunchResultCallback callback) {
        // The support fragment wins if both are set. With neither, the request is dropped and
        // callback is never called.
        if (v4Fragment != null) {
            v4Fragment.startForResult(intent, callback);
        } else if (fragment != null) {
            fragment.startForResult(intent, callback);
        }
    }

    /**
     * Receives the launched activity's result code and its result Intent, which Android may
     * deliver as null.
     */
    public interface LaunchResultCallback {
        void onResult(int resultCode, Intent data);
    }
}
