/*
 * Shows a payment tip dialog with content text, a tip line, confirm and cancel buttons and an FAQ
 * row, all reported to one PayTipListener. The setters store values before the dialog is shown.
 * onViewCreated binds the views and then fills them. Each of the three tap targets has its own
 * listener class, which reaches the PayTipListener through getListener. onCreateView removes the
 * window title and background and sets an animation.
 */
package com.didi.payment.creditcard.global.utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.payment.creditcard.R;
import com.didi.sdk.view.BaseDialogFragment;

import app.card.ui.TipDialogPrimaryClickListener;
import app.card.ui.TipDialogSecondaryClickListener;
import app.card.ui.TipDialogTertiaryClickListener;

public class GlobalCreditPayTipDialogFragment extends BaseDialogFragment {

    public TextView contentText;
    public TextView tipText;
    public Button confirmButton;
    public Button cancelButton;
    public LinearLayout faqLayout;
    public String tip;
    public String content;
    /**
     * There is a single listener for all three actions. Unless setListener is called it stays
     * null.
     */
    public GlobalCreditPayTipDialogFragment.PayTipListener listener;


    /**
     * One callback for each tap target: confirm, cancel and the FAQ row.
     */
    public interface PayTipListener{
        void onConfirm();
        void onCancel();
        void onFaqClick();
    }

    // Accessor used by the click listener classes
    public static GlobalCreditPayTipDialogFragment.PayTipListener getListener(GlobalCreditPayTipDialogFragment fragment){
        return fragment.listener;
    }

    /**
     * Read only in updateViews, so values must be set before the view is created.
     */
    public void setContent(String content){
        this.content = content;
    }

    public void setTip(String tip){
        this.tip = tip;
    }

    public void setListener(GlobalCreditPayTipDialogFragment.PayTipListener listener){
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is skipped when no dialog exists, for example when the fragment is embedded rather
        // than shown as a dialog.
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations = com.didi.sdk.base.privatelib.R.style.common_dialog_anim_style; // 添加动画
        }
        return inflater.inflate(R.layout.one_payment_creditcard_global_dialog_pay_tip,container,false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        updateViews();
    }

    private void bindViews(View view){
        contentText = view.findViewById(R.id.tv_dialog_content);
        tipText = view.findViewById(R.id.tv_dialog_tip);
        confirmButton = view.findViewById(R.id.btn_confirm);
        cancelButton = view.findViewById(R.id.btn_cancel);
        faqLayout = view.findViewById(R.id.ll_faq_tip);

    }

    /**
     * There are no empty checks, unlike the other dialogs. Null text shows as empty, and all three
     * click listeners are attached whether or not a PayTipListener was set.
     */
    private void updateViews(){
        contentText.setText(content);
        tipText.setText(tip);
        confirmButton.setOnClickListener(new TipDialogPrimaryClickListener(this));
        cancelButton.setOnClickListener(new TipDialogSecondaryClickListener(this));
        faqLayout.setOnClickListener(new TipDialogTertiaryClickListener(this));
    }


}
