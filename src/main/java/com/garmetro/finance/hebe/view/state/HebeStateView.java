/*
 * Shows a status panel inside a ConstraintLayout inflated from hebe_state_layout. The panel holds
 * a loading bar or a status icon, a description line, and up to two action buttons. Each
 * constructor inflates the layout and caches its child views, and every other method reuses them.
 * showState switches the panel between the five byte states, and showErrorWithActions shows an
 * error with two buttons whose labels the caller supplies. showPaidInfo places the description
 * above a paid-amount block. Callers pass OnStateClickListener instances, which are plain click
 * listeners, to the buttons.
 */
package com.garmetro.finance.hebe.view.state;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.view.HebePaidInfoView;
import com.garmetro.finance.hebe.view.loading.HebeLoadingBar;

public class HebeStateView extends ConstraintLayout {

    /**
     * 加载中
     */
    public static final byte STATE_LOADING = 0x10;

    /**
     * 成功
     */
    public static final byte STATE_SUCCESS = 0x11;
    /**
     * 失败
     */
    public static final byte STATE_ERROR = 0x12;

    /**
     * 无网络
     */
    public static final byte STATE_NETWORK_ERROR = 0x13;

    /**
     * 已知晓
     */
    public static final byte STATE_PAY_KNOWN = 0x14;


    /**
     * Set in initView and used only to load string resources in showState.
     */
    public Context mContext;

    public ImageView mStateIv;

    public HebeLoadingBar mLoadingPb;

    public TextView mDescTv;

    public TextView mOperationTv;

    public TextView mOperationOption;


    public HebePaidInfoView mPaidInfoView;

    public HebeStateView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as the parent attaches the layout's views to this view, so the
        // returned root is this view itself and the lookups below search its new children.
        View root = ViewGroup.inflate(context, R.layout.hebe_state_layout, this);

        mStateIv = root.findViewById(R.id.state_imageView);
        mLoadingPb = root.findViewById(R.id.state_loadingBar);
        mDescTv = root.findViewById(R.id.desc_textView);
        mOperationTv = root.findViewById(R.id.operation_textView);
        mOperationOption = root.findViewById(R.id.operationOption_textView);
        mPaidInfoView = root.findViewById(R.id.paid_info_view);
    }

    /**
     * Returns whatever the description currently shows, including a default string that showState
     * put in place of an empty desc.
     */
    public String getDesTvContent() {
        return mDescTv.getText().toString();
    }

    public HebeStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HebeStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 显示状态
     *
     * @param state    状态
     * @param desc     描述 如果为null,代表加载成功/网络异常的描述文案用默认的
     * @param listener 点击的回调
     */
    public void showState(byte state, String desc, OnStateClickListener listener) {
        // The cast expects the description's params to be ConstraintLayout params. Its anchor
        // fields are edited on the existing params object rather than replaced.
        ConstraintLayout.LayoutParams descLayoutParams = (LayoutParams) mDescTv.getLayoutParams();
        //隐藏额外的选项
        if (mOperationOption.getVisibility() == View.VISIBLE) {
            mOperationOption.setVisibility(GONE);
        }

        // The state codes run from 0x10 to 0x14. Any other byte matches no case, so the panel
        // stays as it was except that the option button is hidden.
        switch (state) {
            case STATE_LOADING:
                //显示加载中的进度条,隐藏重试按钮和无网提示
                mStateIv.setVisibility(GONE);
                mLoadingPb.setVisibility(VISIBLE);
                mLoadingPb.start();
                // Loading uses desc as given with no default and ignores listener. A null desc
                // leaves the line empty.
                mDescTv.setText(desc);
                // The description is re-anchored below whichever of the bar or the icon is visible
                // in this state.
                descLayoutParams.topToBottom = R.id.state_loadingBar;
                mOperationTv.setVisibility(GONE);
                break;
            case STATE_SUCCESS:
                mStateIv.setVisibility(VISIBLE);
                mStateIv.setImageResource(R.drawable.hebe_success_icon);
                mLoadingPb.setVisibility(GONE);
                // Success always shows the pay-success string and ignores both desc and listener.
                mDescTv.setText(mContext.getResources().getString(R.string.hebe_pay_success));
                descLayoutParams.topToBottom = R.id.state_imageView;
                mOperationTv.setVisibility(GONE);
                break;
            case STATE_ERROR:
                //显示提示语
                mStateIv.setVisibility(VISIBLE);
                mStateIv.setImageResource(R.drawable.hebe_error_icon);
                mLoadingPb.setVisibility(GONE);
                // Example: showState(STATE_ERROR, "", l) shows the network-error string with a
                // retry button wired to l. A non-empty desc replaces that text.
                if (TextUtils.isEmpty(desc)) {
                    desc = mContext.getResources().getString(R.string.hebe_network_error);
                }
                mDescTv.setText(desc);
                descLayoutParams.topToBottom = R.id.state_imageView;
                mOperationTv.setVisibility(VISIBLE);
                mOperationTv.setText(mContext.getResources().getString(R.string.hebe_retry));
                mOperationTv.setBackgroundResource(R.drawable.hebe_retry_bg);
                mOperationTv.setOnClickListener(listener);
                break;
            case STATE_NETWORK_ERROR:
                //显示提示语
                mStateIv.setVisibility(VISIBLE);
                mStateIv.setImageResource(R.drawable.hebe_net_icon);
                mLoadingPb.setVisibility(GONE);
                // Network error ignores desc and always uses the network-error string, but still
                // wires listener to the retry button.
                mDescTv.setText(mContext.getResources().getString(R.string.hebe_network_error));
                descLayoutParams.topToBottom = R.id.state_imageView;
                mOperationTv.setVisibility(VISIBLE);
                mOperationTv.setText(mContext.getResources().getString(R.string.hebe_retry));
                mOperationTv.setBackgroundResource(R.drawable.hebe_retry_bg);
                mOperationTv.setOnClickListener(listener);
                break;
            case STATE_PAY_KNOWN:
                //显示提示语
                mStateIv.setVisibility(VISIBLE);
                mStateIv.setImageResource(R.drawable.hebe_error_icon);
                mLoadingPb.setVisibility(GONE);
                if (TextUtils.isEmpty(desc)) {
                    desc = mContext.getResources().getString(R.string.hebe_network_error);
                }
                mDescTv.setText(desc);
                descLayoutParams.topToBottom = R.id.state_imageView;
                // Pay-known reuses the error icon and the same text fallback as STATE_ERROR. Its
                // button instead gets the known background and the pay-known label.
                mOperationTv.setOnClickListener(listener);
                mOperationTv.setVisibility(VISIBLE);
                mOperationTv.setBackgroundResource(R.drawable.hebe_known_bg);
                mOperationTv.setText(mContext.getResources().getString(R.string.hebe_pay_known));
                break;
        }
    }

    /**
     * 显示状态
     *
     * @param desc            描述
     * @param option          按钮名
     * @param optionListener  按钮的监听器
     * @param operation       操作名
     * @param operationListener  操作的监听器
     */
    public void showErrorWithActions(String desc,String option, OnStateClickListener optionListener,String operation, OnStateClickListener operationListener) {
        // Unlike showState, this takes both button labels and both listeners from the caller and
        // applies no default text to desc.
        ConstraintLayout.LayoutParams descLayoutParams = (LayoutParams) mDescTv.getLayoutParams();
        //显示提示语
        mStateIv.setVisibility(VISIBLE);
        mStateIv.setImageResource(R.drawable.hebe_error_icon);
        mLoadingPb.setVisibility(GONE);
        mDescTv.setText(desc);
        descLayoutParams.topToBottom = R.id.state_imageView;
        // The option button stays visible until the next showState call hides it.
        mOperationOption.setVisibility(VISIBLE);
        mOperationOption.setText(option);
        mOperationOption.setOnClickListener(optionListener);
        mOperationTv.setVisibility(VISIBLE);
        mOperationTv.setText(operation);
        mOperationTv.setBackgroundResource(R.drawable.hebe_retry_bg);
        mOperationTv.setOnClickListener(operationListener);
    }

    public void showPaidInfo(String paidAmount, String discountAmount) {
        ConstraintLayout.LayoutParams descLayoutParams = (LayoutParams) mDescTv.getLayoutParams();
        // Neither showState nor showErrorWithActions resets this constraint or hides the paid
        // block, so both stay in place across later state changes.
        descLayoutParams.bottomToTop = R.id.paid_info_view;
        mPaidInfoView.setVisibility(VISIBLE);
        mPaidInfoView.setAmounts(paidAmount, discountAmount);
    }

    /**
     * Extending View.OnClickListener lets a listener be passed straight to setOnClickListener on
     * the buttons.
     */
    public interface OnStateClickListener extends View.OnClickListener {
        @Override
        void onClick(View view);
    }


}
