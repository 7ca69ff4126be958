/*
 * Shows a dialog with an optional title, content and two vertical option rows. Each row is a
 * layout holding a text label. Setters store text and listeners before the dialog is shown.
 * onViewCreated binds the views and then reveals only the parts whose text is non-empty. A row's
 * click handler is set on the whole row layout, so a tap anywhere in the row counts. Separate
 * listener classes fetch the stored listeners through the static accessors. onCreateView removes
 * the window title and background and sets an animation.
 */
package com.didi.payment.creditcard.global.utils;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.BaseDialogFragment;

import app.card.ui.VerticalOptionFirstClickListener;
import app.card.ui.VerticalOptionSecondClickListener;

public class GlobalVerticalOptionDialogFragment extends BaseDialogFragment {

    public TextView titleText;
    public TextView contentText;
    public TextView option1Text;
    public TextView option2Text;
    /**
     * The click target is the row layout. The text views inside it only show the label.
     */
    public LinearLayout option1Layout;
    public LinearLayout option2Layout;

    public String title;
    public String content;
    public String option1Label;
    public String option2Label;
    /**
     * Stored here and later fetched by the row's click listener class through getOption1Listener.
     */
    public View.OnClickListener option1Listener;
    public View.OnClickListener option2Listener;

    // Accessors used by the click listener classes
    public static View.OnClickListener getOption1Listener(GlobalVerticalOptionDialogFragment fragment){
        return fragment.option1Listener;
    }

    public static View.OnClickListener getOption2Listener(GlobalVerticalOptionDialogFragment fragment){
        return fragment.option2Listener;
    }

    /**
     * Like the other setters, this only affects the dialog if it is called before onViewCreated
     * runs updateViews.
     */
    public void setTitle(String title){
        this.title = title;
    }

    public void setContent(String content){
        this.content = content;
    }

    /**
     * An empty or null label means updateViews skips row 1, so this listener is never wired.
     */
    public void setOption1Action(String text, View.OnClickListener listener){
        this.option1Label = text;
        this.option1Listener = listener;
    }

    public void setOption2Action(String text, View.OnClickListener listener){
        this.option2Label = text;
        this.option2Listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a dialog the window tweaks are skipped and the layout is still inflated.
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Clears the window background so only the inflated layout's own background is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.windowAnimations = com.didi.sdk.base.privatelib.R.style.common_dialog_anim_style; // 添加动画
        }
        return inflater.inflate(com.didi.payment.creditcard.R.layout.one_payment_creditcard_global_dialog_vertical_option,container,false);
    }

    /**
     * Each part is revealed only if its text is non-empty. Otherwise it keeps the visibility set
     * in the layout.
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
        if(!TextUtils.isEmpty(option1Label)){
            option1Layout.setVisibility(View.VISIBLE);
            option1Text.setText(option1Label);
            // The listener gets this fragment and reads option1Listener through getOption1Listener
            // when the row is tapped.
            option1Layout.setOnClickListener(new VerticalOptionFirstClickListener(this));
        }
        if(!TextUtils.isEmpty(option2Label)){
            option2Layout.setVisibility(View.VISIBLE);
            option2Text.setText(option2Label);
            // Row 2 mirrors row 1. Setting only option2 shows row 2 while row 1 keeps its layout
            // visibility.
            option2Layout.setOnClickListener(new VerticalOptionSecondClickListener(this));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews has to come first because updateViews uses the view fields it sets.
        bindViews(view);
        updateViews();
    }

    /**
     * Only the shown ids are looked up. Each row's layout and its inner text view are fetched
     * separately.
     */
    private void bindViews(View view){
        titleText = (TextView) view.findViewById(com.didi.payment.creditcard.R.id.tv_title);
        contentText = (TextView) view.findViewById(com.didi.payment.creditcard.R.id.tv_content);
        option1Layout = (LinearLayout) view.findViewById(com.didi.payment.creditcard.R.id.ll_option_1);
        option1Text = (TextView) view.findViewById(com.didi.payment.creditcard.R.id.tv_option_1);
        option2Layout = (LinearLayout) view.findViewById(com.didi.payment.creditcard.R.id.ll_option_2);
        option2Text = (TextView) view.findViewById(com.didi.payment.creditcard.R.id.tv_option_2);
    }



}
