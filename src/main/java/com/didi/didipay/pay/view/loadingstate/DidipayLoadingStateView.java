/*
 * Inflates a layout holding a loading bar and a text label into this FrameLayout, then forwards
 * state changes to the bar and text to the label. Each constructor runs initView first, because
 * changeState and setText use the fields it fills.
 */
package com.didi.didipay.pay.view.loadingstate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.didi.didipay.R;

/**
 * 显示加载状态信息的view
 */
public class DidipayLoadingStateView extends FrameLayout {

    public DidipayLoadingBar progressBar;
    public TextView loadingTv;

    public enum State{
        LOADING_STATE,
        SUCCESS_STATE,
        HIDE_LOADING
    }

    public DidipayLoadingStateView(Context context) {
        super(context);
        initView();
    }

    public DidipayLoadingStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout and returns this container, so the lookups
        // search its new children.
        View view = FrameLayout.inflate(getContext(), R.layout.didipay_loading_layout, this);
        progressBar = view.findViewById(R.id.didipay_loading_layout_bar);
        loadingTv = view.findViewById(R.id.didipay_loading_layout_tv);
    }

    /**
     * HIDE_LOADING only calls stop on the bar; this view's own visibility stays unchanged.
     */
    public void changeState(State state) {
        switch (state) {
            case LOADING_STATE:
                progressBar.changeToLoading();
                break;
            case SUCCESS_STATE:
                progressBar.changeToSuccess();
                break;
            case HIDE_LOADING:
                progressBar.stop();
                break;
            default:
                break;
        }
    }

    public void setText(@StringRes int resId) {
        loadingTv.setText(resId);
        loadingTv.setVisibility(VISIBLE);
    }
    /**
     * A null or empty string hides the label with GONE, whereas the resource overload always shows
     * it.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            loadingTv.setVisibility(GONE);
        } else {
            loadingTv.setText(text);
            loadingTv.setVisibility(VISIBLE);
        }
    }
}
