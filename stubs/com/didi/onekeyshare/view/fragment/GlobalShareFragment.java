// Stand-in for the share SDK's panel outside China (outside code): the same panel as ShareFragment.
package com.didi.onekeyshare.view.fragment;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;

import java.util.ArrayList;

public class GlobalShareFragment extends ShareFragment {
    public static GlobalShareFragment newInstance(ShareInfo shareInfo) {
        return newInstance(shareInfo.toShareList());
    }

    public static GlobalShareFragment newInstance(ArrayList<OneKeyShareInfo> shareList) {
        GlobalShareFragment fragment = new GlobalShareFragment();
        fragment.shareList = new ArrayList<>(shareList);
        return fragment;
    }
}
