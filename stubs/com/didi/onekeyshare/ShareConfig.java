// Stand-in for the share SDK's configuration (outside code): the panel the app shows, by its nation
// or a panel factory; the app sets neither, so it is the China panel.
package com.didi.onekeyshare;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.view.fragment.ShareFragment;

import java.util.ArrayList;

public class ShareConfig {
    public enum Nation { CHINA, GLOBAL }

    /** Builds the app's own share panel. */
    public interface FragmentFactory {
        ShareFragment createFragment(ShareInfo shareInfo);

        ShareFragment createFragment(ArrayList<OneKeyShareInfo> shareList);
    }

    private static final ShareConfig INSTANCE = new ShareConfig();

    private Nation nation = Nation.CHINA;
    private FragmentFactory fragmentFactory;

    public static ShareConfig getInstance() {
        return INSTANCE;
    }

    public Nation getNation() {
        return nation;
    }

    public FragmentFactory getFragmentFactory() {
        return fragmentFactory;
    }
}
