/*
 * Shows a failure dialog whose title, content, confirm button and cancel button are each optional.
 * Callers store text and listeners through the setters before showing it. onViewCreated then binds
 * the views and reveals only the parts whose text is non-empty. Clicks are handled by separate
 * listener classes, which fetch the stored listeners through the static accessors. onCreateView
 * removes the window title and background and sets an animation. onStart sets the width to 71.2%
 * of the screen and dims the content behind the dialog.
 */
package com.didi.payment.creditcard.global.utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.BaseDialogFragment;

import app.card.ui.AddCardFailurePositiveClickListener;
import app.card.ui.AddCardFailureNegativeClickListener;

public class GlobalAddCardFailureDialogFragment extends BaseDialogFragment {

    public TextView titleText;
    public TextView contentText;
    public Button confirmButton;
    public Button cancelButton;
    public String title;
    public String content;
    public String confirmText;
    public String cancelText;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    // Accessors used by the click listener classes
    public static View.OnClickListener getConfirmListener(GlobalAddCardFailureDialogFragment fragment){
        return fragment.confirmListener;
    }

    public static View.OnClickListener getCancelListener(GlobalAddCardFailureDialogFragment fragment){
        return fragment.cancelListener;
    }

    /**
     * The text is read only once, in updateViews during onViewCreated. Calls made after the view
     * exists do not refresh it.
     */
    public void setTitle(String title){
        this.title = title;
    }

    public void setContent(String content){
        this.content = content;
    }

    /**
     * If the text is empty or null, updateViews skips the confirm button and this listener is
     * never wired.
     */
    public void setConfirmAction(String text, View.OnClickListener listener){
        this.confirmText = text;
        this.confirmListener = listener;
    }

    public void setCancelAction(String text, View.OnClickListener listener){
        this.cancelText = text;
        this.cancelListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog. In that case the window
        // setup is skipped and only the layout is inflated.
        Dialog dialog = getDialog();
        if(dialog != null){
            // The no-title feature has to be requested before the content view is set, which is
            // why it is done here in onCreateView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A fully transparent background lets the inflated layout's own shape be the visible
            // frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations = com.didi.sdk.base.privatelib.R.style.common_dialog_anim_style; // 添加动画
        }
        return inflater.inflate(com.didi.payment.creditcard.R.layout.one_payment_creditcard_global_dialog_failureguide,container,false);
    }


    /**
     * Each part is touched only if its text is non-empty. Otherwise the view keeps whatever
     * visibility the layout gives it.
     */
    private void updateViews(){
        if(!TextUtils.isEmpty(title)){
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        if(!TextUtils.isEmpty(content)){
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(content);
        }
        if(!TextUtils.isEmpty(confirmText)){
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setText(confirmText);
            // The click listener gets this fragment and reaches confirmListener through
            // getConfirmListener.
            confirmButton.setOnClickListener(new AddCardFailurePositiveClickListener(this));
        }
        if(!TextUtils.isEmpty(cancelText)){
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new AddCardFailureNegativeClickListener(this));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            // dialog宽度为屏幕宽度的71.2%
            int width = (int) (metrics.widthPixels * 0.712);
            Window window = dialog.getWindow();
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.4f;
            // The dim amount takes effect only when FLAG_DIM_BEHIND is set. The flag is OR-ed in
            // so flags already set are kept.
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews has to run first because updateViews uses the view fields it fills.
        bindViews(view);
        updateViews();
    }

    private void bindViews(View view){
        titleText = (TextView)view.findViewById(com.didi.payment.creditcard.R.id.tv_title);
        contentText = (TextView)view.findViewById(com.didi.payment.creditcard.R.id.tv_content);
        confirmButton = (Button)view.findViewById(com.didi.payment.creditcard.R.id.btn_confirm);
        cancelButton = (Button)view.findViewById(com.didi.payment.creditcard.R.id.btn_cancel);
    }



}
