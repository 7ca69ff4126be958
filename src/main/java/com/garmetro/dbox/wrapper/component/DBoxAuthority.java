/*
 * Shows a status panel made of a tip text, a tip icon, a binding image and a progress bar, all
 * driven by one integer status code. setStatus picks the text and toggles which of the three
 * indicators is visible. initView inflates the layout and starts at status 0, which reaches the
 * default branch and shows the success message. The public view fields are filled during
 * construction, because the base class calls initView there.
 */
package com.garmetro.dbox.wrapper.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.dbox.wrapper.R;
import com.garmetro.dbox.wrapper.widget.BaseLayout;

public class DBoxAuthority extends BaseLayout {

    /**
     * 命令执行中
     */
    public static final int COMMAND_DOINT = 0x1991;

    public TextView mTvTips;

    public ImageView mIvTips;
    public ImageView mIvBinding;

    public ProgressBar mProgressBar;

    public DBoxAuthority(@NonNull Context context) {
        super(context);
    }

    public DBoxAuthority(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView() {
        inflate(getContext(), R.layout.layout_dbox_authority, this);
        mIvTips = findViewById(R.id.iv_tips);
        mIvBinding = findViewById(R.id.iv_binding);
        mTvTips = findViewById(R.id.tv_tips);
        mProgressBar = findViewById(R.id.pb_progress);

        setStatus(0);
    }

    /**
     * Each branch sets the text and the visibility of all three indicators, so what is visible
     * depends only on the latest code, not on earlier calls. Codes -1, 3 and 4 show the warning
     * icon, 1 shows the binding image, and COMMAND_DOINT and 5 show the progress bar. Any other
     * value, such as 0 or 2, falls to the default success state.
     */
    public void setStatus(int status) {
        switch (status) {
            case -1:
                // 蓝牙距离过远
                mTvTips.setText(getResources().getString(R.string.text_bluetooth_too_far));
                mIvTips.setImageResource(R.drawable.icon_dbox_warning);
                mIvTips.setVisibility(VISIBLE);
                mIvBinding.setVisibility(GONE);
                mProgressBar.setVisibility(GONE);
                break;
            case 1:
                mTvTips.setText(getResources().getString(R.string.text_dbox_command_connecting_2));
                mIvTips.setImageResource(R.drawable.icon_dbox_binding_failed);
                mIvTips.setVisibility(GONE);
                mIvBinding.setVisibility(VISIBLE);
                mProgressBar.setVisibility(GONE);
                break;
            case COMMAND_DOINT:
                mTvTips.setText(getResources().getString(R.string.text_dbox_command_doing));
                mIvTips.setVisibility(GONE);
                mIvBinding.setVisibility(GONE);
                mProgressBar.setVisibility(VISIBLE);
                break;
            case 3:
                mTvTips.setText(getResources().getString(R.string.text_dbox_command_failed));
                mIvTips.setImageResource(R.drawable.icon_dbox_warning);
                mIvTips.setVisibility(VISIBLE);
                mIvBinding.setVisibility(GONE);
                mProgressBar.setVisibility(GONE);
                break;
            case 4:
                mTvTips.setText(getResources().getString(R.string.text_dbox_command_timeout));
                mIvTips.setImageResource(R.drawable.icon_dbox_warning);
                mIvTips.setVisibility(VISIBLE);
                mIvBinding.setVisibility(GONE);
                mProgressBar.setVisibility(GONE);
                break;
            case 5:
                mTvTips.setText(getResources().getString(R.string.text_dbox_command_connecting));
                mIvTips.setVisibility(GONE);
                mIvBinding.setVisibility(GONE);
                mProgressBar.setVisibility(VISIBLE);
                break;
            default:
                // 其余状态均展示授权成功
                mTvTips.setText(getResources().getString(R.string.text_bluetooth_authority_success));
                mIvTips.setImageResource(R.drawable.icon_dbox_success);
                mIvTips.setVisibility(VISIBLE);
                mIvBinding.setVisibility(GONE);
                mProgressBar.setVisibility(GONE);
                break;
        }
    }
}
