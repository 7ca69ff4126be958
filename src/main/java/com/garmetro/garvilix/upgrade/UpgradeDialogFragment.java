/*
 * Shows an upgrade prompt as a dialog filled from an UpgradeInfo, which switches between a button
 * row and a download progress row. The info and listener must be set before the dialog is created,
 * because createView reads upgradeInfo once inside onCreateDialog. createView also stores views in
 * fields, so updateProgress and showInstallButton work only after the dialog exists. Static
 * getters let other classes read those fields.
 */
package com.garmetro.garvilix.upgrade;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.garmetro.garvilix.R;

import app.upgrade.model.UpgradeInfo;
import app.common.upgrade.ui.UpgradeDialogHelper;
import app.upgrade.UpgradeDialog;
import app.upgrade.UpgradeButtonClick;
import app.upgrade.UpgradeCancelClick;
import app.upgrade.ProgressUpdater;
import app.upgrade.DownloadLinkClick;

public class UpgradeDialogFragment extends DialogFragment {
    public UpgradeDialogHelper.DialogListener listener;
    public UpgradeInfo upgradeInfo;
    public View buttonLayout;
    public View progressLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    public Button positiveButton;

    private View createView() {
        // The view is inflated with a null parent because it becomes the dialog's content in
        // onCreateDialog.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_upgrade, null);
        TextView title = (TextView)view.findViewById(R.id.upgrade_dialog_title);
        TextView content = (TextView)view.findViewById(R.id.upgrade_dialog_content);
        buttonLayout = view.findViewById(R.id.upgrade_dialog_button_layout);
        progressLayout = view.findViewById(R.id.upgrade_dialog_progress_layout);
        progressBar = (ProgressBar)view.findViewById(R.id.upgrade_dialog_progress);
        progressText = (TextView)view.findViewById(R.id.upgrade_dialog_text);
        positiveButton = (Button)view.findViewById(R.id.btn_positive);
        positiveButton.setOnClickListener(new UpgradeButtonClick( this));
        Button negativeButton = (Button)view.findViewById(R.id.btn_negative);
        negativeButton.setOnClickListener(new UpgradeCancelClick( this));
        // With no UpgradeInfo, the layout's own texts stay and both buttons show.
        if(upgradeInfo != null) {
            positiveButton.setText(upgradeInfo.positiveButtonText);
            negativeButton.setText(upgradeInfo.negativeButtonText);
            title.setText(upgradeInfo.title);
            content.setText(upgradeInfo.content);
            // A forced upgrade hides the negative button and its divider, leaving only the
            // positive button.
            if(upgradeInfo.forceUpgrade){
                view.findViewById(R.id.btn_divider).setVisibility(View.GONE);
                negativeButton.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void updateProgress(int p) {
        // The bar is updated through a posted ProgressUpdater while the text is set directly; for
        // p = 42 the text reads "正在下载42%".
        progressBar.post(new ProgressUpdater( this, p));
        progressText.setText("正在下载"+p+"%");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        UpgradeDialog dialog = new UpgradeDialog(this, getActivity(), R.style.NoBackgroundDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView());
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void setUpgradeInfo(UpgradeInfo up){
        this.upgradeInfo = up;
    }

    public void setListener(UpgradeDialogHelper.DialogListener listener){
        this.listener = listener;
    }

    public void showInstallButton(boolean install, String url) {
        // Swaps the progress row back for the button row. It also replaces the positive button's
        // UpgradeButtonClick with a DownloadLinkClick that carries url.
        buttonLayout.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        positiveButton.setText("安装");
        positiveButton.setOnClickListener(new DownloadLinkClick(this, url));
    }

    /**
     * Static accessors read the fields of a given fragment.
     */
    public static UpgradeDialogHelper.DialogListener getListener(UpgradeDialogFragment fragment) {
        return fragment.listener;
    }

    public static UpgradeInfo getUpgradeInfo(UpgradeDialogFragment fragment) {
        return fragment.upgradeInfo;
    }

    public static View getButtonLayout(UpgradeDialogFragment fragment) {
        return fragment.buttonLayout;
    }

    public static View getProgressLayout(UpgradeDialogFragment fragment) {
        return fragment.progressLayout;
    }

    public static ProgressBar getProgressBar(UpgradeDialogFragment fragment) {
        return fragment.progressBar;
    }
}
