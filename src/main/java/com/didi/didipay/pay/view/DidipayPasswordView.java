/*
 * Builds the payment password screen: it inflates one layout, finds its title, content, loading,
 * error and result sections, and wires the on-screen keyboard to the digit boxes so each key press
 * adds or deletes a digit. When the boxes are complete, the entered password goes to the
 * registered PasswordViewCallback, which also receives forgot-password and close clicks. The show
 * and hide methods switch which of the content, loading and error sections is visible and retitle
 * the bar. showError publishes a screen-shot event with false and showContent with true. Every
 * callback path skips silently while no listener is set, so addListener should come before input
 * starts.
 */
package com.didi.didipay.pay.view;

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
import com.didi.didipay.pay.model.pay.AbsParams;
import com.didi.didipay.pay.net.response.DidipayResultInfoResponse;
import com.didi.didipay.pay.util.DidipayCache;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.OmegaUtils;
import com.didi.didipay.pay.util.PreferencesUtil;
import com.didi.didipay.pay.util.ViewUtil;
import com.didi.didipay.pay.view.errorstate.DidipayErrorStateView;
import com.didi.didipay.pay.view.keyboard.DidipayKeyboardView;
import com.didi.didipay.pay.view.keyboard.DidipayNumberboxLayout;
import com.didi.didipay.pay.view.loadingstate.DidipayLoadingStateView;
import com.didi.didipay.pay.view.widget.DidipayShowResultView;
import com.didi.didipay.pay.view.widget.DidipayTitleView;

import java.util.HashMap;

public class DidipayPasswordView extends LinearLayout implements IPasswordView, IResetHeight, View.OnClickListener {

    /**
     * Receives password completion, forgot-password and close events. It stays null until
     * addListener; those events are then dropped, except that the back button finishes the hosting
     * Activity instead.
     */
    public PasswordViewCallback mListener;
    public DidipayTitleView mTitleView;

    /** 除标题外的所有内容 */
    public LinearLayout mContentView;
    /** 加载中视图 */
    public LinearLayout mLoadingView;
    public DidipayLoadingStateView mLoadingBar;
    /** 错误视图 */
    public LinearLayout mErrorLayout;
    public DidipayErrorStateView mErrorView;
    /** 输入容器 */
    public LinearLayout mPwdContainer;
    /** 输入框 */
    public DidipayNumberboxLayout mNumberBoxView;
    /** 键盘 */
    public DidipayKeyboardView mKeyboardView;

    public TextView mForgotTV;
    public LinearLayout mPageContentContainer;

    public DidipayShowResultView resultView;

    public DidipayPasswordView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end in init, so every child view reference is set before any public method
     * can run.
     */
    public DidipayPasswordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Reads the payment parameters from the shared DidipayCache singleton on each call, so
     * tracking uses whatever is cached at that moment; trackEvent checks the result for null.
     */
    private AbsParams getParams(){
        return DidipayCache.getInstance().getParams();
    }

    /**
     * Inflates the layout into this view, then looks up children by id. The init helpers and
     * resetHeight must come after the lookups because they dereference those fields.
     */
    private void init(){
        LayoutInflater.from(getContext()).inflate(R.layout.didipay_password, this);

        mTitleView = (DidipayTitleView) findViewById(R.id.didipay_password_title);
        mContentView = this.findViewById(R.id.didipay_psd_contentlayout);

        mLoadingView = this.findViewById(R.id.didipay_psd_loadinglayout);
        mLoadingBar = this.findViewById(R.id.didipay_psd_loadinglayout_view);

        mErrorLayout = this.findViewById(R.id.didipay_psd_errlayout);
        mErrorView = this.findViewById(R.id.didipay_psd_errlayout_view);

        mNumberBoxView = (DidipayNumberboxLayout) findViewById(R.id.didipay_password_input);
        mKeyboardView = (DidipayKeyboardView) findViewById(R.id.didipay_keyboard);
        mForgotTV = (TextView) findViewById(R.id.didipay_password_forgot);

        mPageContentContainer = (LinearLayout) findViewById(R.id.didipay_page_content_container);
        mPwdContainer = (LinearLayout) findViewById(R.id.didipay_psd_container);

        resultView = (DidipayShowResultView) findViewById(R.id.didipay_password_show_result);

        initTitle();
        initInputPsd();
        initKeyboard();
        resetHeight();
    }

    /**
     * The tracking event fires inside the listener check, so a completed entry with no listener is
     * neither delivered nor tracked.
     */
    private void initInputPsd(){
        mNumberBoxView.setNumberBoxListener(new DidipayNumberboxLayout.NumberBoxListener() {
            @Override
            public void onComplete(String psd) {
                if(null != mListener){
                    mListener.inputCompletion(psd);
                    trackEvent("fin_pay_entcode_ck");
                }
            }
        });

        mForgotTV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener){
                    mListener.onForgotPasswordClick();
                }
            }
        });
    }


    /**
     * Keyboard presses drive the number boxes directly: a pressed key's string goes to add and the
     * back key calls delete, with no length check in this method.
     */
    private void initKeyboard() {
        mKeyboardView.setOnKeyboardClickListener(new DidipayKeyboardView.OnKeyboardClickListener() {
            @Override
            public void onBack() {
                DidipayLog.d("mKeyboardView  onBack");
                mNumberBoxView.delete();
            }

            @Override
            public void onclick(String s) {
                mNumberBoxView.add(s);
            }
        });
    }

    /**
     * Sets the back icon and routes its clicks to this view's onClick, which reacts only to the
     * title's left layout id.
     */
    private void initTitle(){
        mTitleView.setLeftIcon(R.drawable.didipay_title_back);
        mTitleView.setLeftClickListener(this);
        mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }

    /**
     * Starts from the common attribute map, adds channelId when the cached params carry UTM info
     * and merges their extInfo, then sends the event. With no cached params, only the common
     * attributes are sent.
     */
    private void trackEvent(String eventId){
        HashMap<String, Object> params = OmegaUtils.getOmegaAttrs();
        AbsParams mParams = getParams();
        if(null !=mParams){
            if(null != mParams.getUtmInfo()){
                OmegaUtils.setTrackMap(params, "channelId", mParams.getUtmInfo().getChannelId());
            }
            OmegaUtils.setTrackMap(params, mParams.extInfo);
        }
        OmegaUtils.trackEvent(eventId, params);
    }

    /**
     * Passes an empty button label, so an error code other than 800 or 607 falls back to the
     * query-error text.
     */
    public void showError(int errNo, final String errMsg, final DidipayErrorStateView.SingleListener errOper) {
        showError(errNo, errMsg, "", errOper);
    }

    /**
     * Hides content and loading and shows the error section. Code 800 keeps the password title and
     * offers forget and re-input buttons. Code 607 shows one button labelled with the message
     * itself. Any other code shows one button labelled btnMsg or, if that is empty, the
     * query-error string; for example showError(500, msg, "", op) yields a single query-error
     * button.
     */
    @Override
    public void showError(int errNo, final String errMsg, String btnMsg, final DidipayErrorStateView.SingleListener errOper) {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", false);

        mContentView.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mErrorLayout.setVisibility(VISIBLE);

        if(errNo == 800){
            mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
        }else{
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }

        DidipayErrorStateView.Config config = new DidipayErrorStateView.Config();
        config.message = errMsg;
        config.icon = R.drawable.didipay_ic_error;
        if(errNo == 800){
            config.cancelText = getResources().getString(R.string.didipay_key_forget);
            config.confirmText = getResources().getString(R.string.didipay_error_reinput);
        }else if (errNo == 607) {
            config.singleButton = true;
            config.confirmText = errMsg;
        }else{
            config.singleButton = true;
            String str = getResources().getString(R.string.didipay_query_error);
            config.confirmText = !TextUtils.isEmpty(btnMsg) ? btnMsg : str;
        }
        mErrorView.setupView(config);


        // A full ClickListener is used as given. A SingleListener is wrapped so confirm forwards
        // to it and cancel does nothing.
        if(errOper instanceof DidipayErrorStateView.ClickListener){
            mErrorView.setFailViewClickListener((DidipayErrorStateView.ClickListener) errOper);
        }else{
            mErrorView.setFailViewClickListener(new DidipayErrorStateView.ClickListener() {
                @Override
                public void onConfirm() {
                    errOper.onConfirm();
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * Passing false removes the back button's click listener, so pressing it does nothing until
     * true restores this view as the listener.
     */
    @Override
    public void setBackAble(boolean isBack) {
        if(isBack){
            mTitleView.setLeftClickListener(this);
        }else{
            mTitleView.setLeftClickListener(null);
        }
    }

    @Override
    public void addListener(PasswordViewCallback listener) {
        mListener = listener;
    }

    /**
     * Switches to the loading section with the password-loading text. The title changes to the
     * main title only when the view is hosted by DidipayMainActivity.
     */
    @Override
    public void showLoading() {
        mContentView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mErrorLayout.setVisibility(GONE);

        mLoadingBar.changeState(DidipayLoadingStateView.State.LOADING_STATE);
        mLoadingBar.setText(getResources().getString(R.string.didipay_loding_psd_text));

        if(getContext() instanceof DidipayMainActivity){
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    /**
     * Hides the loader and shows either the error section or the content; mLoadingBar moves to
     * HIDE_LOADING in both cases.
     */
    @Override
    public void hideLoading(boolean isError) {
        if(isError){
            mContentView.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
        }else{
            mContentView.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);
        }
        mLoadingView.setVisibility(View.GONE);
        mLoadingBar.changeState(DidipayLoadingStateView.State.HIDE_LOADING);

        if(getContext() instanceof DidipayMainActivity){
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    /**
     * Returns to password entry and records the entry-screen tracking event on every call.
     */
    @Override
    public void showContent() {
        DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", true);
        mContentView.setVisibility(VISIBLE);
        mLoadingView.setVisibility(GONE);
        mErrorLayout.setVisibility(GONE);
        trackEvent("fin_pay_entcode_sw");
    }

    /**
     * Reuses the loading section in its success state, with msg as its text, rather than a
     * separate success view.
     */
    @Override
    public void showSuccess(String msg) {
        mContentView.setVisibility(GONE);
        mLoadingView.setVisibility(VISIBLE);
        mErrorLayout.setVisibility(GONE);

        mLoadingBar.changeState(DidipayLoadingStateView.State.SUCCESS_STATE);
        mLoadingBar.setText(msg);
        if(getContext() instanceof DidipayMainActivity){
            mTitleView.setTitle(getResources().getString(R.string.didipay_main_title));
        }
    }

    /**
     * Shows the result panel in place of every other section and starts its countdown. Both the
     * panel's close callback and the back button publish the pay-completion event, and the back
     * button also cancels the countdown. The back listener set here replaces the one from
     * initTitle, so onClose is no longer reached from the title.
     */
    @Override
    public void showResult(DidipayResultInfoResponse response) {

        resultView.setVisibility(VISIBLE);
        resultView.setIResult(new IResultView() {
            @Override
            public void close() {
                DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
            }
        });
        resultView.showData(response.getResultInfo());
        resultView.startCountDown();

        mContentView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);

        if(getContext() instanceof DidipayMainActivity){
            mTitleView.setTitle("");
            mTitleView.setDrawable(getResources().getDrawable(R.drawable.didipay_pay_icon));
        }
        mTitleView.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DidipayEventBus.getPublisher().publish("didipay_event_pay_completion");
                resultView.cancelCountDown();
            }
        });
    }

    /**
     * Handles only the title's left layout: the listener's onClose is used when set, otherwise the
     * context is cast to Activity and finished.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.didipay_title_left_layout){
            if(null != mListener){
                mListener.onClose();
            }else{
                ((Activity)getContext()).finish();
            }
        }
    }

    /**
     * Fits the page container height. When the stored height mode equals 2 it also shows the top
     * stub view, and this method never hides the stub again.
     */
    @Override
    public void resetHeight() {
        ViewUtil.autoFitContainerHeight(mPageContentContainer);
        if(PreferencesUtil.getInstance(getContext()).getHeightMode() == 2){
            findViewById(R.id.didipay_password_top_stub).setVisibility(VISIBLE);
        }
    }

    /**
     * Empties the digit boxes and restores the password title, which showError and the loading
     * methods may have replaced.
     */
    public void clearPassword(){
        mNumberBoxView.clear();
        mTitleView.setTitle(getResources().getString(R.string.didipay_psd_title));
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Swaps only the back icon; the click behaviour stays unchanged.
     */
    @Override
    public void setCloseDrawable(int res) {
        if(null!=mTitleView){
            mTitleView.setLeftIcon(res);
        }
    }
}
