/*
 * A bottom-sheet dialog that explains where to find a card's CVV, CID or expiry date, chosen by
 * one of the three TYPE_ constants. Each constructor inflates the same layout and keeps its title,
 * text and image views, which updateContent later fills from resources. showTip refreshes the
 * content and shows the sheet again. showTipWithListener first stores a listener: its onShow fires
 * at once, and its onDismiss fires on every later dismiss, including the one showTip makes when
 * the sheet is already open.
 */
package com.didi.payment.creditcard.china.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.didi.payment.creditcard.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import creditcard.form.DismissClickListener;

/**
 * 信用卡信息获取具体方式指引
 */
public class CheckTipDialogFragment extends BottomSheetDialog {

    public static final int TYPE_CVV = 1;
    public static final int TYPE_CID = 2;
    public static final int TYPE_DATE = 3;
    public TextView titleView;
    public TextView contentView;
    public ImageView iconView;
    /**
     * Kept for the resource lookups in updateContent.
     */
    public Context context;
    /**
     * Stays set after the call that stored it, so later plain showTip calls also report their
     * dismissals to it.
     */
    public CheckTipListener listener;

    public CheckTipDialogFragment(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CheckTipDialogFragment(@NonNull Context context, int style) {
        super(context, style);
        initView(context);
    }

    public CheckTipDialogFragment(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = getLayoutInflater().inflate(R.layout.one_payment_creditcard_dialog_check_tip, null);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        iconView = view.findViewById(R.id.iv_card_icon);
        view.findViewById(R.id.btn_commit).setOnClickListener(new DismissClickListener(this));
        setContentView(view);
    }

    private void updateContent(int type) {
        Resources res = context.getResources();
        // Any other type matches no case and leaves the text and image from the previous call.
        switch (type) {
            case TYPE_CVV:
                titleView.setText(res.getText(R.string.one_payment_creditcard_tipdialog_cvv_title));
                contentView.setText(res.getText(R.string.one_payment_creditcard_tipdialog_cvv_content));
                iconView.setImageResource(R.drawable.one_payment_creditcard_check_tip_cvv);
                break;
            case TYPE_CID:
                titleView.setText(res.getText(R.string.one_payment_creditcard_tipdialog_cid_title));
                contentView.setText(res.getText(R.string.one_payment_creditcard_tipdialog_cid_content));
                iconView.setImageResource(R.drawable.one_payment_creditcard_check_tip_cid);
                break;
            case TYPE_DATE:
                titleView.setText(res.getText(R.string.one_payment_creditcard_tipdialog_date_title));
                contentView.setText(res.getText(R.string.one_payment_creditcard_tipdialog_date_content));
                iconView.setImageResource(R.drawable.one_payment_creditcard_check_tip_date);
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // onDismiss runs only after the superclass has closed the sheet, whatever started the
        // dismiss.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public void showTip(int type) {
        updateContent(type);
        // Reopening a sheet that is already showing goes through dismiss. For example,
        // showTipWithListener on an open sheet calls onShow, then onDismiss, then show.
        if (isShowing()) {
            dismiss();
        }
        show();
    }

    public void showTipWithListener(int type, CheckTipListener listener) {
        this.listener = listener;
        if (this.listener != null) {
            this.listener.onShow();
        }
        showTip(type);
    }

    public interface CheckTipListener {

        void onShow();

        void onDismiss();
    }
}
