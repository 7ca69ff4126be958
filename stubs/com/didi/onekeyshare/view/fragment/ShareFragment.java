// Stand-in for the share SDK's share panel (outside code): a dialog with one button a channel (its
// custom name or the channel's name). A tap tells the item callback, or shares to the channel
// through the launcher with the share callback; the refresh entry only tells the item callback.
// The state listener hears the panel shown and dismissed.
package com.didi.onekeyshare.view.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.onekeyshare.entity.OneKeyShareInfo;
import com.didi.onekeyshare.entity.ShareInfo;
import com.didi.onekeyshare.entity.ShareInstrInfo;
import com.didi.onekeyshare.entity.SharePlatform;

import app.onekey.share.callback.ShareCallbacks;
import app.onekey.share.helper.listener.ShareStateListener;
import app.onekey.share.launch.ShareLauncher;

import java.util.ArrayList;

public class ShareFragment extends DialogFragment {
    protected ArrayList<OneKeyShareInfo> shareList = new ArrayList<>();
    private ShareCallbacks.ShareCallback shareCallback;
    private ShareCallbacks.ShareItemCallback itemCallback;
    private ShareStateListener stateListener;
    private FragmentActivity host;

    public static ShareFragment newInstance(ShareInfo shareInfo) {
        return newInstance(shareInfo.toShareList());
    }

    /** The panel without the channels the permissions forbid. */
    public static ShareFragment newInstance(ShareInfo shareInfo, ShareInstrInfo instrInfo) {
        ArrayList<OneKeyShareInfo> list = shareInfo.toShareList();
        list.removeIf(item -> instrInfo.forbidden.contains(item.platform));
        return newInstance(list);
    }

    public static ShareFragment newInstance(ArrayList<OneKeyShareInfo> shareList) {
        ShareFragment fragment = new ShareFragment();
        fragment.shareList = new ArrayList<>(shareList);
        return fragment;
    }

    public void setShareCallback(ShareCallbacks.ShareCallback callback) {
        this.shareCallback = callback;
    }

    public void setShareItemCallback(ShareCallbacks.ShareItemCallback callback) {
        this.itemCallback = callback;
    }

    public void setStateListener(ShareStateListener listener) {
        this.stateListener = listener;
    }

    /** The channels the panel offers, in order. */
    public ArrayList<OneKeyShareInfo> getShareList() {
        return shareList;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("shareList", shareList);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // the platform re-made the panel (a rotation): the channels of the first one
            shareList = (ArrayList<OneKeyShareInfo>) savedInstanceState.getSerializable("shareList");
        }
        host = requireActivity();
        Dialog dialog = new Dialog(host);
        LinearLayout panel = new LinearLayout(host);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (OneKeyShareInfo item : shareList) {
            Button button = new Button(host);
            button.setText(item.customName != null ? item.customName
                    : item.platform == null ? "" : item.platform.name());
            button.setOnClickListener(v -> onItemClick(item));
            panel.addView(button);
        }
        // a page may offer more channels than the screen holds
        android.widget.ScrollView scroll = new android.widget.ScrollView(host);
        scroll.addView(panel);
        dialog.setContentView(scroll);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (stateListener != null) {
            stateListener.onShown(host);
        }
        if (itemCallback != null) {
            for (OneKeyShareInfo item : shareList) {
                itemCallback.onShow(item.platform);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (stateListener != null) {
            stateListener.onDismissed(host);
        }
    }

    private void onItemClick(OneKeyShareInfo item) {
        if (item.platform == SharePlatform.REFRESH_ICON) {
            if (itemCallback != null) {
                itemCallback.onRefresh();
            }
        } else if (itemCallback != null) {
            itemCallback.onClick(item.platform);
        } else {
            ShareLauncher.launch(host, item, shareCallback);
        }
        dismissAllowingStateLoss();
    }
}
