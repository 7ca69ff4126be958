/*
 * Shows an OCR result alert with a message and up to three stacked option buttons. Button labels
 * come from options and click handlers from optionListeners, matched by index. Callers fill both
 * lists and the title before showing. onViewCreated binds the views and then applies the labels,
 * listeners and row hiding. Clicks go to a listener class that is given the button index and reads
 * the handler list through getOptionListeners.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.didi.payment.creditcard.R;
import com.didi.sdk.view.BaseDialogFragment;

import app.card.ui.OcrResultItemClickListener;

import java.util.ArrayList;
import java.util.List;


public class GlobalOCRResultAlertDialog extends BaseDialogFragment
{
    /**
     * There are three fixed slots. Options beyond the third are never displayed.
     */
    public Button[] buttons = new Button[3];

    public View closeView;

    public ImageView iconView;

    public TextView messageText;

    public TextView headerText;

    /**
     * Matched by position with optionListeners: label i belongs to listener i.
     */
    public List<String> options = new ArrayList();

    public List<GlobalOCRResultAlertDialog.OptionListener> optionListeners = new ArrayList();

    public String title;

    // Accessor used by the click listener classes
    public static List getOptionListeners(GlobalOCRResultAlertDialog dialog) {
        return dialog.optionListeners;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOptions(List<String> options) {
        // Null is ignored and the earlier options stay. Otherwise the elements are copied, so
        // later changes to the caller's list have no effect.
        if(options == null) {
            return;
        }
        this.options.clear();
        this.options.addAll(options);
    }

    public void setOptionListeners(List<GlobalOCRResultAlertDialog.OptionListener> optionListeners)
    {
        // Works like setOptions: null keeps the current handlers and non-null input replaces them
        // with a copy.
        if(optionListeners == null) {
            return;
        }
        this.optionListeners.clear();
        this.optionListeners.addAll(optionListeners);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup is skipped when no dialog is attached.
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations = com.didi.sdk.base.privatelib.R.style.common_dialog_anim_style; // 添加动画
        }
        return inflater.inflate(R.layout.one_payment_creditcard_global_dialog_ocr_result_alert,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.bindViews(view);
        this.bindOptions();
    }

    private void bindViews(View view) {
        this.closeView = view.findViewById(R.id.image_close);
        this.iconView = (ImageView)view.findViewById(R.id.image_icon);
        this.messageText = (TextView)view.findViewById(R.id.text_message);
        this.buttons[0] = (Button)view.findViewById(R.id.button_top_bottom_1);
        this.buttons[1] = (Button)view.findViewById(R.id.button_top_bottom_2);
        this.buttons[2] = (Button)view.findViewById(R.id.button_top_bottom_3);
    }

    private void bindOptions() {
        int i;
        // Labels up to min(3, options.size()) buttons. For example, with 2 options and 3
        // listeners, buttons 0 and 1 get text.
        for(i = 0; i < this.buttons.length && i < this.options.size(); ++i) {
            Button b = this.buttons[i];
            if(b != null) {
                b.setText(this.options.get(i));
            }
        }

        // This loop is bounded by the listener count, not the option count. With 2 options and 3
        // listeners, all three buttons get click handlers.
        for(i = 0; i < this.buttons.length && i < this.optionListeners.size(); ++i) {
            Button b = this.buttons[i];
            if(b != null) {
                // The index passed here lets the click class pick the handler at the same position
                // in optionListeners.
                b.setOnClickListener(new OcrResultItemClickListener(this,i));
            }
        }

        // hide the rows of buttons that have no option text
        for(i = this.options.size(); i < this.buttons.length; ++i) {
            ((View)this.buttons[i].getParent()).setVisibility(View.GONE);
        }

        // The title is shown in the message text view.
        this.messageText.setText(this.title);
    }



    /**
     * Receives the dialog and the zero-based index of the tapped button.
     */
    public interface OptionListener {
        void onOptionSelected(DialogFragment dialog, int index);
    }
}
