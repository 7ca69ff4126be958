package app.hybrid.ui;

import android.view.View;

import com.garmetro.garvilix.hybrid.entrance.HybridActivity;
import com.garvilix.share.ShareModel;

import app.share.ShareHelper;

/**
 * The title bar's share button: opens the share panel with the page's share model.
 */
public class HybridShareClickListener implements View.OnClickListener {

    public final HybridActivity activity;
    public final ShareModel shareModel;

    public HybridShareClickListener(HybridActivity activity, ShareModel shareModel) {
        this.activity = activity;
        this.shareModel = shareModel;
    }

    @Override
    public void onClick(View v) {
        ShareHelper.shareModel(activity, shareModel);
    }
}
