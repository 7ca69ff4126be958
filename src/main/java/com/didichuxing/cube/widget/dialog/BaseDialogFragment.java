/*
 * Builds a title-less dialog whose content is inflated from a fixed layout and filled from fields
 * set through the setters. onCreateDialog calls buildContentView, which shows or hides the close
 * button, icon, title, message and three buttons according to those fields. It also places the
 * subclass's createCustomView result in a container. The fields are read only once, when the
 * dialog is created, so setter calls after that don't change a dialog already on screen. The icon
 * resource and URL exclude each other: setting one clears the other, and a non-zero resource wins
 * in buildContentView.
 */
package com.didichuxing.cube.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.didichuxing.cube.widget.R;

import app.ui.dialog.CancelClickListener;
import app.ui.dialog.ConfirmClickListener;
import app.ui.dialog.DismissClickListener;
import app.ui.dialog.NeutralClickListener;

public abstract class BaseDialogFragment extends DialogFragment {

    public CharSequence message;
    public CharSequence negativeText;
    public CharSequence neutralText;
    public CharSequence positiveText;
    public CharSequence title;
    public View.OnClickListener negativeListener;
    public View.OnClickListener positiveListener;
    public View.OnClickListener neutralListener;

    public String iconUrl;
    public int iconResId;
    public boolean closeVisible;

    public View customView;
    public ViewGroup customContainer;

    /**
     * Called once per dialog creation with savedInstanceState always null; return null to show no
     * custom content.
     */
    public abstract View createCustomView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Must come before setContentView, because window features must be requested before
        // content is added; the layout's own title view replaces the window title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(buildContentView());
        return dialog;
    }

    private View buildContentView() {
        // Needs the fragment attached to an activity; getActivity() is also passed to Glide below.
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with no parent, so the layout params of the layout's root are not applied.
        View dialogView = inflater.inflate(R.layout.dialog_layout_base, null);

        View closeView = dialogView.findViewById(R.id.iv_close);
        closeView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        closeView.setOnClickListener(new DismissClickListener(this));

        ImageView iconImage = (ImageView) dialogView.findViewById(R.id.iv_icon);
        // A resource id wins over the URL; with id 0 and a null or empty URL, the icon view is
        // hidden.
        if (iconResId != 0) {
            Glide.with(getActivity()).load(iconResId).into(iconImage);
        } else if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(getActivity()).load(iconUrl).into(iconImage);
        } else {
            iconImage.setVisibility(View.GONE);
        }

        TextView titleText = (TextView) dialogView.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            // A missing title hides the title view and shows the substitute spacer in its place;
            // the message below follows the same pattern.
            titleText.setVisibility(View.GONE);
            dialogView.findViewById(R.id.space_title_substitute).setVisibility(View.VISIBLE);
        }
        TextView contentText = (TextView) dialogView.findViewById(R.id.tv_content);
        if (!TextUtils.isEmpty(message)) {
            contentText.setText(message);
        } else {
            contentText.setVisibility(View.GONE);
            dialogView.findViewById(R.id.space_content_substitute).setVisibility(View.VISIBLE);
        }

        // customView and customContainer stay null until the dialog is built.
        customContainer = (ViewGroup) dialogView.findViewById(R.id.rl_custom_container);
        customView = createCustomView(inflater, customContainer, null);
        if (customView != null) {
            customContainer.addView(customView);
        }

        Button negativeBtn = dialogView.findViewById(R.id.btn_negative);
        // Each button is hidden when its text is null or empty. Each click is handled by a wrapper
        // class that receives this fragment, not by the stored listener directly.
        negativeBtn.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        negativeBtn.setText(negativeText);
        negativeBtn.setOnClickListener(new ConfirmClickListener(this));

        Button positiveBtn = dialogView.findViewById(R.id.btn_positive);
        positiveBtn.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
        positiveBtn.setText(positiveText);
        positiveBtn.setOnClickListener(new CancelClickListener(this));

        Button neutralBtn = dialogView.findViewById(R.id.btn_neutral);
        neutralBtn.setVisibility(TextUtils.isEmpty(neutralText) ? View.GONE : View.VISIBLE);
        neutralBtn.setText(neutralText);
        neutralBtn.setOnClickListener(new NeutralClickListener(this));

        return dialogView;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setNegativeButton(CharSequence text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    public void setNeutralButton(CharSequence text, View.OnClickListener listener) {
        this.neutralText = text;
        this.neutralListener = listener;
    }

    public void setPositiveButton(CharSequence text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    /**
     * Static read access to a fragment's stored listeners.
     */
    public static View.OnClickListener getNegativeListener(BaseDialogFragment df) {
        return df.negativeListener;
    }

    public static View.OnClickListener getPositiveListener(BaseDialogFragment df) {
        return df.positiveListener;
    }

    public static View.OnClickListener getNeutralListener(BaseDialogFragment df) {
        return df.neutralListener;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        //传入icon url 时需要清空icon id，因为icon id 的优先级较高；url为空字符串时不加载图片
        this.iconResId = 0;
    }

    /**
     * Takes effect only if called before the dialog is created.
     */
    public void setCloseVisible(boolean visible) {
        this.closeVisible = visible;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
        // 传入icon id 时清空icon url
        this.iconUrl = null;
    }
}
