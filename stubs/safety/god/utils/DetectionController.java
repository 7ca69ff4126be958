// Stand-in for the safety SDK's fragment helper (outside code): a page shown over the capture
// screen (added with a back stack entry) is taken away again.
package safety.god.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class DetectionController {
    private DetectionController() {
    }

    public static void removeFragment(Fragment fragment) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        FragmentManager manager = fragment.getParentFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    public static void closeFragment(Fragment fragment) {
        removeFragment(fragment);
    }
}
