/*
 * Inflates a view with a go-to-authorize control and a progress bar, and passes taps on that
 * control to a listener set by the caller. After showLoading has been called, exactly one of the
 * two is visible. The base class runs initView from its constructor, so both views exist before
 * any setter can be used.
 */
package com.garmetro.dbox.wrapper.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.dbox.wrapper.R;
import com.garmetro.dbox.wrapper.widget.BaseLayout;

/**
 * 蓝牙授权组件
 */
public class BluetoothAuthority extends BaseLayout {

    public View mVGotoAuth;

    public OnAuthClickListener mOnAuthClickListener;

    public ProgressBar mPbGotoAuth;

    public BluetoothAuthority(@NonNull Context context) {
        super(context);
    }

    public BluetoothAuthority(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.layout_bluetooth_authority, this);
        mPbGotoAuth = findViewById(R.id.pb_goto_auth_progress);
        mVGotoAuth = findViewById(R.id.tv_goto_auth);

        mVGotoAuth.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored instead of throwing.
                if (mOnAuthClickListener != null) {
                    mOnAuthClickListener.onAuthClick(v);
                }
            }
        });
    }

    public void setOnAuthClickListener(OnAuthClickListener l) {
        mOnAuthClickListener = l;
    }

    public void showLoading(boolean isShow) {
        mVGotoAuth.setVisibility(isShow ? GONE : VISIBLE);
        mPbGotoAuth.setVisibility(isShow ? VISIBLE : GONE);
    }

    public interface OnAuthClickListener {
        void onAuthClick(View view);
    }
}
