/*
 * Builds the cashier's password-entry sheet and switches it between entry content, loading or
 * success, error, and a result panel with a countdown. Construction inflates the layout, wires the
 * title close icon, connects the keypad to the digit boxes and sets up an optional agreement
 * switch read from DidipayCache, then sizes the container. Key presses flow from
 * DidipayKeyboardView into DidipayNumberboxLayout, whose completion hands the digits to the
 * PasswordViewCallback set by addListener. The agreement display status written to DidipayCache
 * here is read back whenever analytics events are sent.
 */
package com.didi.didipay.pay.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.didipay.R;
import com.didi.didipay.pay.activity.DidipayMainActivity;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.listenter.PasswordViewCallback;
import com.didi.didipay.pay.model.DDPSDKAgreementParams;
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.ContractUtil;
import com.didi.didipay.pay.util.DidiPayTransformUtls;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.ViewUtil;
import com.didi.didipay.pay.view.IPasswordView;
import com.didi.didipay.pay.view.IResetHeight;
import com.didi.didipay.pay.view.IResultView;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.keyboard.DidipayKeyboardView;
import com.didi.didipay.pay.view.keyboard.DidipayNumberboxLayout;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.pay.view.password.PsdUtil;

import java.util.HashMap;

/**
 * Implements View.OnClickListener itself so the title's close icon, and the left icon when back is
 * enabled, route to onClick below.
 */
public class DidipayPasswordViewForCashier extends LinearLayout implements IPasswordView, IResetHeight, View.OnClickListener {

    public DidipayTitleView mTitleView;

    public LinearLayout mContentView;
    public LinearLayout mLoadingView;
    public DidipayLoadingStateView mLoadingBar;

    public LinearLayout mErrorLayout;
    public DidipayErrorStateView mErrorView;

    public DidipayNumberboxLayout mNumberBoxView;
    public DidipayKeyboardView mKeyboardView;
    public TextView mForgotTV;
    public LinearLayout mPageContentContainer;
    public LinearLayout mPwdContainer;
    public DidiPayContractItemView mContractView;
    /**
     * Receives input, close, forgot-password and agreement events; it is null until addListener is
     * called, and the input, forgot-password and close handlers skip or fall back while it is
     * null.
     */
    public PasswordViewCallback mListener;
    public DidipayShowResultView resultView;

    public DidipayPasswordViewForCashier(Context context) {
        this(context, null);
    }

    public DidipayPasswordViewForCashier(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public View getView() {
        return this;
    }

    private void init() {
        // Views must be looked up before the init calls below, which configure them; resetHeight
        // runs after all other setup.
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_password_for_cashier, this);
        mTitleView = findViewById(R.id.didipay_password_title);

        mContentView = findViewById(R.id.didipay_psd_contentlayout);

        mLoadingView = findViewById(R.id.didipay_psd_loadinglayout);
        mLoadingBar = findViewById(R.id.didipay_psd_loadinglayout_view);

        mErrorLayout = findViewById(R.id.didipay_psd_errlayout);
        mErrorView = findViewById(R.id.didipay_psd_errlayout_view);

        mNumberBoxView = findViewById(R.id.didipay_password_input);
        mKeyboardView = findViewById(R.id.didipay_keyboard);
        mForgotTV = findViewById(R.id.didipay_password_forgot);
        mPageContentContainer = findViewById(R.id.didipay_page_content_container);
        mPwdContainer = findViewById(R.id.didipay_psd_container);
        mContractView = findViewById(R.id.didipay_password_contract);
        resultView = findViewById(R.id.didipay_password_show_result);

        initTitle();
        initInputPsd();
        initKeyboard();
        initContractView();

        resetHeight();
    }

    private void initContractView() {
        DDPSDKAgreementParams bean = DidipayCache.getInstance().getAgreementInfo();
        // Only the string "1" in needOpenAgreement shows the row; any other value, including null,
        // returns early with status "0" and leaves the row's visibility as laid out.
        int vis = "1".equals(bean.needOpenAgreement) ? View.VISIBLE : View.GONE;
        if (vis != View.VISIBLE) {
            DidipayCache.getInstance().setContractShowStatus("0");
            return;
        }
        boolean selected = false;
        if (1 == bean.agreementSelected) {
            selected = true;
        }

        mContractView.setVisibility(vis);

        mContractView.setSwitchChecked(selected);
        mContractView.setDivideLineVisibility(true);
        mContractView.setSwitchSize(PsdUtil.dp2px(getContext(), 40), PsdUtil.dp2px(getContext(), 24));

        // Status is "2" when the switch starts on and "1" when off; the switch listener below
        // keeps it in step, and trackEvent reports it as display_secretfreepay.
        DidipayCache.getInstance().setContractShowStatus(selected ? "2" : "1");

        // Both describe and agreementName must be non-empty to build the text from the cache;
        // otherwise a fixed string resource is used as the content.
        boolean hasProtocol = !TextUtils.isEmpty(bean.describe) && !TextUtils.isEmpty(bean.agreementName);

        String titleText = TextUtils.isEmpty(bean.title) ?
                getContext().getResources().getString(R.string.didipay_agree_title)
                : bean.title;

        String content;
        if (hasProtocol) {
            content = bean.describe + DidiPayTransformUtls.createProtocol(bean.agreementName);
        } else {
            content = getContext().getResources().getString(R.string.didipay_agree_procotol);
        }

        // Start and end bound the clickable span passed to ContractUtil. With a protocol, for
        // example a describe of 10 characters, the span runs from index 10 to the end of content,
        // covering only the text from createProtocol; without one, the fixed start 14 is used
        // against the resource string.
        int protocolStartIndex = 14;
        int protocolEndIndex = content.length();
        if (hasProtocol) {
            protocolStartIndex = bean.describe.length();
        }

        mContractView.setTopText(titleText, R.color.color_000000);
        mContractView.setSwitchClickListener(new DidiPayContractItemView.ISwitchClickListener() {
            @Override
            public void onClick(boolean selected) {
                // Forwards the new switch state to the listener, then updates the cached status so
                // later analytics match what the user chose.
                mListener.doContractClick(selected);
                DidipayCache.getInstance().setContractShowStatus(selected ? "2" : "1");

            }
        });


        mContractView.setProtocolTextColor(
                ContractUtil.getProtocolString(getContext(), content,
                        protocolStartIndex, protocolEndIndex),
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onProtocolClick();
                    }
                });

    }

    private void initInputPsd() {
        mNumberBoxView.setNumberBoxListener(new DidipayNumberboxLayout.NumberBoxListener() {
            @Override
            public void onComplete(String content) {
                // Completion is ignored, and no event is tracked, until a listener is set.
                if (mListener != null) {
                    mListener.inputCompletion(content);
                    trackEvent("fin_pay_cashier_didi_pay_pwd_verify_input_finish_typ");
                }
            }
        });
        mForgotTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onForgotPasswordClick();
                }
            }
        });
    }

    private void initKeyboard() {
        mKeyboardView.setOnKeyboardClickListener(new DidipayKeyboardView.OnKeyboardClickListener() {
            @Override
            public void onclick(String key) {
                DidipayLog.d("mKeyboardView  onclick: " + key);
                // Each key is appended to the number box and onBack deletes one; the box itself
                // reports completion through the listener set in initInputPsd.
                mNumberBoxView.add(key);
            }

            @Override
            public void onBack() {
                DidipayLog.d("mKeyboardView  onBack");
                mNumberBoxView.delete();
            }

        });
    }

    private void initTitle() {
        mTitleView.setRightIcon(R.drawable.didipay_title_close);
        mTitleView.setBottomLineVisibility(false);
        // The close icon is handled by this view's onClick, which matches on
        // didipay_title_right_icon.
        mTitleView.setRightIconClickListener(this);
        mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title), getContext().getResources().getColor(R.color.color_000000));
    }

    @Override
    public void addListener(PasswordViewCallback listener) {
        mListener = listener;
    }

    @Override
    public void showLoading() {
        // Each state method sets all three panels, so only one of content, loading or error is
        // visible at a time.
        mContentView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingBar.changeState(DidipayLoadingStateView.State.LOADING_STATE);
        mLoadingBar.setText(getResources().getString(R.string.didipay_loding_psd_text));
        // The title switches to the main title only when hosted directly in DidipayMainActivity;
        // other hosts keep the current title.
        if (getContext() instanceof DidipayMainActivity) {
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void hideLoading(boolean hideLoading) {
    }


    @Override
    public void showContent() {

        // Publishes true on the screen-shot event when entry appears; showError publishes false.
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);

        mContentView.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mErrorLayout.setVisibility(View.GONE);
        trackEvent("fin_pay_cashier_didi_pay_pwd_verify_sw");
    }

    @Override
    public void showSuccess(String text) {
        mContentView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        // Success reuses the loading panel, switching its indicator to the success state with the
        // given text.
        mLoadingBar.changeState(DidipayLoadingStateView.State.SUCCESS_STATE);
        mLoadingBar.setText(text);
        if (getContext() instanceof DidipayMainActivity) {
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    @Override
    public void showError(final int resultCode, String tips, String tipsExtra,
                          final DidipayErrorStateView.SingleListener listener) {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);
        mContentView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        // 800: wrong password
        if (resultCode == 800) {
            mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
        } else {
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }

        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();

        config.message = tips;
        config.icon = R.drawable.didipay_ic_error;

        // Code 800 gets two buttons, forget and re-enter, and keeps the password title; any other
        // code gets a single acknowledge button under the main title.
        if (resultCode == 800) {
            config.cancelText = getResources().getString(R.string.didipay_key_forget);
            config.confirmText = getResources().getString(R.string.didipay_error_reinput);
        } else {
            config.singleButton = true;
            config.confirmText = getResources().getString(R.string.didipay_error_i_know);
        }
        mErrorView.setupView(config);

        // A full ClickListener is attached as is; a plain SingleListener is wrapped so confirm is
        // forwarded and cancel does nothing.
        if (listener instanceof DidipayErrorStateView.ClickListener) {
            mErrorView.setFailViewClickListener((DidipayErrorStateView.ClickListener) listener);
        } else {
            mErrorView.setFailViewClickListener(new DidipayErrorStateView.ClickListener() {
                @Override
                public void onConfirm() {
                    listener.onConfirm();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void showResult(DidipayResultInfoResponse psdresult) {
        resultView.setVisibility(View.VISIBLE);
        // When the result view calls close, the pay-completion event is published.
        resultView.setIResult(new IResultView() {
            @Override
            public void close() {
                DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
            }
        });
        resultView.showData(psdresult.getResultInfo());
        // The countdown starts only after the data is shown; the title's left button below cancels
        // it while publishing completion.
        resultView.startCountDown();

        mContentView.setVisibility(GONE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(GONE);

        if (getContext() instanceof DidipayMainActivity) {
            // Inside DidipayMainActivity the title text is cleared and replaced by the pay icon.
            mTitleView.setTitle("");
            mTitleView.setDrawable(getResources().getDrawable(R.drawable.didipay_pay_icon));
        }
        mTitleView.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
                resultView.cancelCountDown();
            }
        });
    }

    @Override
    public void resetHeight() {
        //part: 1 输入框，2：输入框+协议
        int part = "1".equals(DidipayCache.getInstance().getAgreementInfo().needOpenAgreement) ? 2 : 1;
        // Uses the same needOpenAgreement test as initContractView, so the height matches whether
        // the agreement row is shown.
        ViewUtil.autoFitContainerHeight(mPageContentContainer, part);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //close
        if (id == R.id.didipay_title_right_icon) {
            // Without a listener the hosting context is cast to Activity and finished, so this
            // fallback needs an Activity context.
            if (mListener != null) {
                mListener.onClose();
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    @Override
    public void setCloseDrawable(int resId) {
        if (mTitleView != null) {
            mTitleView.setRightIcon(resId);
        }
    }

    @Override
    public void setBackAble(boolean backable) {
        if (backable) {
            // Passing this routes left-icon clicks to onClick; null removes the handler.
            mTitleView.setLeftClickListener(this);
        } else {
            mTitleView.setLeftClickListener(null);
        }
    }

    /**
     * 清除输入的密码
     */
    @Override
    public void clearPassword() {
        // Clearing the digits also restores the password title that loading, success, error or
        // result may have replaced.
        mNumberBoxView.clear();
        mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }


    private AbsParams getParams() {
        return DidipayCache.getInstance().getParams();
    }


    private void trackEvent(String eventId) {
        // Starts from a map carrying the pre-pay id, adds the cached agreement status, then adds
        // channelId and extInfo only when cached params exist.
        HashMap<String, Object> map = OmegaUtils.getMapWithPrePayId();
        OmegaUtils.setTrackMap(map, "display_secretfreepay", DidipayCache.getInstance().getContractShowStatus());

        AbsParams params = getParams();

        if (params != null) {
            if (params.getUtmInfo() != null) {
                OmegaUtils.setTrackMap(map, "channelId", params.getUtmInfo().getChannelId());
            }

            OmegaUtils.setTrackMap(map, params.extInfo);
        }
        OmegaUtils.trackEvent(eventId, map);
    }
}
