/*
 * Builds an alert dialog with a title, a subtitle, an optional link and either one button or a
 * left and right button pair. Callers first call showSingleButton or showDoubleButtons, which only
 * store text and listeners in public fields. onCreateView then inflates the layout, and initView
 * wires clicks to the listeners, picks which button row to show and binds each text. Text set
 * after the view exists is not redrawn; showSingleButton only switches the two rows if they
 * already exist.
 */
package com.didi.payment.hummer.dialog;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.payment.hummer.R;
import com.didi.sdk.view.dialog.AlertDialogBase;

/**
 * 支持两种模式：单按钮、双按钮，任选其一
 * 对哪个按钮点击事件感兴趣，就传入相应的事件监听接口实例
 */
public class UPDialogFragment extends AlertDialogBase {

    /**
     * View fields stay null until initView runs from onCreateView.
     */
    public TextView titleView;
    public TextView subtitleView;
    public TextView linkView;
    public TextView singleButtonView;
    public TextView leftButtonView;
    public TextView rightButtonView;

    public LinearLayout singleButtonLayout;
    public LinearLayout doubleButtonLayout;

    /**
     * A null or empty text hides its view, and which button texts are null decides the button mode
     * in initView.
     */
    public String title;
    public String subtitle;
    public String linkText;
    public String singleButtonText;
    public String leftButtonText;
    public String rightButtonText;

    //以下是四个点击事件的监听
    public SingleButtonListener singleListener;
    /**
     * Listeners may stay null, in which case the click handlers in initView do nothing.
     */
    public LinkListener linkListener;
    public LeftButtonListener leftListener;
    public RightButtonListener rightListener;


    public interface SingleButtonListener {
        void onClick();
    }


    public interface LeftButtonListener {
        void onClick();
    }

    public interface LinkListener {
        void onClick();
    }

    public interface RightButtonListener {
        void onClick();
    }

    /**
     * Set by onCreateView, and initView reads all child views from it, so it must be set first.
     */
    public View rootView;

    private void initView() {
        titleView = rootView.findViewById(R.id.up_dialog_title);
        subtitleView = rootView.findViewById(R.id.up_dialog_subtitle);
        linkView = rootView.findViewById(R.id.up_dialog_link);
        singleButtonView = rootView.findViewById(R.id.up_dialog_btn1);
        leftButtonView = rootView.findViewById(R.id.up_dialog_btn2_left);
        rightButtonView = rootView.findViewById(R.id.up_dialog_btn2_right);
        singleButtonLayout = rootView.findViewById(R.id.up_dialog_btn1_ll);
        doubleButtonLayout = rootView.findViewById(R.id.up_dialog_btn2_ll);
        //统一给所有click赋予监听器
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener assigned after the view is built
                // is still used.
                if (linkListener != null) {
                    linkListener.onClick();
                }
            }
        });

        singleButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (singleListener != null) {
                    singleListener.onClick();
                }
            }
        });

        leftButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick();
                }
            }
        });
        rightButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick();
                }
            }
        });

        //判断显示类型：单按钮型、双按钮型
        if (this.singleButtonText == null && this.leftButtonText != null && this.rightButtonText != null) {
            // Double mode needs singleButtonText null and both side texts set;
            // showDoubleButtons("T", "S", null, "No", "Yes", ...) nulls the single text and sets
            // both sides, so it lands here.
            singleButtonLayout.setVisibility(View.GONE);
            doubleButtonLayout.setVisibility(View.VISIBLE);
        } else if (this.singleButtonText != null && (this.leftButtonText == null || this.rightButtonText == null)) {
            // Single mode needs the single text set and at least one side text null;
            // showSingleButton nulls both side texts, so it always lands here when its text is
            // non-null.
            singleButtonLayout.setVisibility(View.VISIBLE);
            doubleButtonLayout.setVisibility(View.GONE);
        } else {
            // Every other mix hides both rows, for example all three button texts null.
            singleButtonLayout.setVisibility(View.GONE);
            doubleButtonLayout.setVisibility(View.GONE);
        }

        // Row visibility and text visibility are set separately, so showSingleButton with "" makes
        // the single row visible but bindText hides its button.
        bindText(titleView, title);
        bindText(subtitleView, subtitle);
        bindText(linkView, linkText);
        bindText(leftButtonView, leftButtonText);
        bindText(rightButtonView, rightButtonText);
        bindText(singleButtonView, singleButtonText);
    }


    /**
     * Stores content and nulls the single text so initView picks double mode. A null listener
     * argument keeps any listener set earlier instead of clearing it. It does not touch views, so
     * it must run before onCreateView.
     */
    public void showDoubleButtons(String title, String subtitle, String linkText, String leftButtonText, String rightButtonText, LinkListener linkListener, LeftButtonListener leftListener, RightButtonListener rightListener) {

        this.title = title;
        this.subtitle = subtitle;
        this.linkText = linkText;
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        this.singleButtonText = null;

        if (linkListener != null) {
            this.linkListener = linkListener;
        }
        if (leftListener != null) {
            this.leftListener = leftListener;
        }
        if (rightListener != null) {
            this.rightListener = rightListener;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.up_dialog, container);
        // Must follow inflation, because initView looks up children of rootView.
        initView();
        return rootView;
    }

    /**
     * Nulls both side texts but leaves linkText and linkListener as they were. A null listener
     * keeps the previous one.
     */
    public void showSingleButton(String title, String subtitle, String singleButtonText, SingleButtonListener singleListener) {

        this.title = title;
        this.subtitle = subtitle;
        this.leftButtonText = null;
        this.rightButtonText = null;
        this.singleButtonText = singleButtonText;
        if (singleListener != null) {
            this.singleListener = singleListener;
        }
        // The layouts are null before onCreateView, so this only switches rows on a dialog that
        // already has its view. The new texts are not rebound to the views.
        if (singleButtonLayout != null && doubleButtonLayout != null) {
            singleButtonLayout.setVisibility(View.VISIBLE);
            doubleButtonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置文字，文字为空时隐藏
     */
    private void bindText(TextView textView, String text) {
        // TextUtils.isEmpty counts both null and "" as empty, so either one hides the view.
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }


}
