// Stand-in for the share SDK's check before a panel opens (outside code): a panel already on the
// screen stops another (a second tap opens no second panel).
package app.onekey.share.callback.check;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.view.fragment.ShareFragment;

import java.util.ArrayList;

public final class ShareChecker {
    private ShareChecker() {
    }

    public static boolean check(FragmentActivity activity, ShareInfo shareInfo) {
        return panelShown(activity);
    }

    public static boolean check(FragmentActivity activity, ArrayList<OneKeyShareInfo> shareList) {
        return panelShown(activity);
    }

    private static boolean panelShown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShareFragment && fragment.isAdded() && !fragment.isRemoving()) {
                return true;
            }
        }
        return false;
    }
}
