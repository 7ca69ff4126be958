/*
 * Shows a message dialog with cancel and confirm buttons, built from a fixed layout and dialog
 * style. Both buttons dismiss the dialog, and confirm then notifies an optional listener.
 * setContent works any time after construction, because the views are bound in the constructor.
 */
package com.garmetro.dbox.wrapper.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmetro.dbox.wrapper.R;

public class InfoDialog extends Dialog {

    public TextView mTvContent;
    public TextView mTvCancel;
    public TextView mTvConfirm;

    public OnConfirmClickListener mOnConfirmClickListener;

    public InfoDialog(Context context) {
        super(context, R.style.Dialog);
        initView();
    }

    private void initView() {
        super.setContentView(R.layout.dialog_info);

        mTvContent = findViewById(R.id.tv_content);
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal is requested before the callback runs; with no listener set, confirm
                // only closes the dialog.
                dismiss();
                if (mOnConfirmClickListener != null) {
                    mOnConfirmClickListener.onConfirm();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener l) {
        mOnConfirmClickListener = l;
    }

    public interface OnConfirmClickListener {

        void onConfirm();

    }
}
