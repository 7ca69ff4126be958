/*
 * Turns a dialog fragment into a full-width panel anchored to the bottom of the screen, with a
 * transparent background, a dimmed backdrop and a shared animation style. Subclasses supply the
 * layout id and fill in their views in setupViews, which runs right after that layout is inflated
 * into rootView. The show overrides do nothing while the fragment is already added, visible or
 * being removed.
 */
package com.didi.sdk.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.sdk.base.privatelib.R;

/**
 * for setup a popup dialog with a wheel and titlebar, which from bottom to top
 */
public abstract class SimplePopupBase extends BaseDialogFragment {
    public View rootView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.common_popup_anim_style;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // rootView must be assigned before setupViews runs, since subclasses look up their views
        // through it.
        rootView = inflater.inflate(getLayoutId(), container);

        setupViews();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.getAttributes().windowAnimations = R.style.common_popup_anim_style;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is the full display width in pixels; height follows the content.
        dialogWindow.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.4f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public abstract int getLayoutId();

    public abstract void setupViews();

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // This check runs when show is called, but BaseDialogFragment only posts the actual show.
        // A second call made before the post runs still passes the check and replaces the pending
        // request.
        if (!isAdded() && !isVisible() && !isRemoving()) {
            super.show(manager, tag);
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // BaseDialogFragment does not post this overload, so it runs the framework show directly
        // and returns 0 when skipped.
        if (!isAdded() && !isVisible() && !isRemoving()) {
            return super.show(transaction, tag);
        }
        return 0;
    }
}
