/*
 * A base screen for a sign-in flow: it implements PageView so a presenter can drive it through
 * calls such as setTitle, showError or transform, and it hands the title bar, loading and
 * navigation to its AbsLoginBaseActivity when it has one. onCreate takes the activity's messenger
 * and scene and builds the presenter; onCreateView gets the content view and then calls the build
 * hooks in a fixed order before starting a LoginFlowPresenter. Many methods are aliases that end
 * in a single implementation, so a subclass can override whichever name it uses. onResume and
 * onPause set and then restore the title bar and keyboard mode while the screen is in front.
 */
package com.didi.unifylogin.base.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;
import com.didi.unifylogin.utils.customview.LoginCustomButton;
import com.didi.unifylogin.utils.customview.LoginTopInfoView;

import app.login.flow.LoginFlowPresenter;
import app.login.flow.LoginPresenter;
import app.login.state.LoginLogger;
import login.ui.listener.LoginDialogs;
import login.view.contract.PageView;

/**
 * Base of every sign-in and account screen: it is the view its presenter talks to (PageView),
 * takes the flow's messenger from its activity, builds its presenter, and runs the screen's hooks
 * in order (content view, views, data, listeners). The hooks stand under the names the screens
 * override; each runs once.
 */
public abstract class AbsLoginBaseFragment<P extends LoginPresenter> extends Fragment implements PageView {
    /**
     * Prefix of this screen's log lines.
     */
    public String tag = getClass().getSimpleName();
    public Context context;
    /**
     * The same object the activity holds, so what one screen writes here the next screen reads.
     */
    public FragmentMessenger messenger;
    public LoginScene scene;
    public P presenter;
    public TextView titleView;
    public TextView subTitleView;
    public LoginCustomButton nextButton;
    public LoginTopInfoView topInfoView;
    /**
     * Points at the same object as messenger, not a copy.
     */
    public FragmentMessenger loginMessage;
    public FragmentActivity activity;
    public View rootView;
    public ImageView infoImage;
    /** The line under the screen's content, where a layout has one. */
    public TextView footerView;
    /**
     * -1 means no mode saved; onResume stores the window's mode here only when
     * isKeyboardAdjustEnabled is true, and onPause restores it and resets this.
     */
    private int savedSoftInputMode = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        activity = getActivity();
        // Outside an AbsLoginBaseActivity the screen gets a new messenger of its own that nothing
        // else shares.
        messenger = getBaseActivity() != null ? getBaseActivity().getMessenger() : new FragmentMessenger();
        scene = messenger.getScene();
        loginMessage = messenger;
        // Built last so createPresenter can already read context, messenger and scene.
        presenter = createPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createContentView calls onCreateView, which calls initView, whose default returns null;
        // a subclass supplies its layout by overriding any one of them.
        rootView = createContentView(inflater, container);
        // Layouts without this id leave footerView null, and the footer setters then do nothing.
        footerView = rootView == null ? null : rootView.findViewById(R.id.login_unify_footer_text);
        // Views are found before data fills them and before listeners attach; onFillerReady runs
        // only after every listener hook.
        initViews();
        initData();
        bindListeners();
        initListener();
        initListeners();
        onFillerReady();
        // The presenter starts only after the view is fully built, so onInit and updateTitle can
        // write into its views.
        if (presenter instanceof LoginFlowPresenter) {
            ((LoginFlowPresenter<?>) presenter).onInit();
            ((LoginFlowPresenter<?>) presenter).updateTitle();
        }
        return rootView;
    }

    public abstract P createPresenter();

    /** The screen's presenter, for its handlers. */
    public static LoginPresenter getPresenter(AbsLoginBaseFragment<?> fragment) {
        return fragment.presenter;
    }

    // ---- the hooks, under each name a screen overrides

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // First link of the content view chain; the existing note on this section names its
        // purpose.
        return onCreateView(inflater, container);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return initView(inflater, container);
    }

    public View initView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void bindListeners() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void updateView() {
    }

    /** The screen is built and its listeners are set. */
    public void onFillerReady() {
    }

    /** The screen's picture (info image). */
    public void setIconDrawable(Drawable drawable) {
        if (infoImage != null && drawable != null) {
            infoImage.setImageDrawable(drawable);
        }
    }

    public void setIcon(Drawable drawable) {
        setIconDrawable(drawable);
    }

    public void setInfoImage(Drawable drawable) {
        setIconDrawable(drawable);
    }

    /** Title, subtitle and hint of the screen's head; back shown or not. */
    public void setHeader(boolean backVisible, String title, String subtitle, String hint) {
        // With canGoBack's default of true, back shows even when backVisible is false.
        if (getBaseActivity() != null) {
            getBaseActivity().setBackVisible(backVisible || canGoBack());
        }
        setTitle(title);
        // An empty subtitle leaves the current one and its visibility unchanged.
        if (!TextUtils.isEmpty(subtitle)) {
            setSubtitle(subtitle);
        }
    }

    @Override
    public LoginState getLoginStateValue() {
        return getLoginState();
    }

    public LoginState getLoginState() {
        return getNowState();
    }

    /** The state this screen was shown for: the flow adds each screen under its state's name. */
    public LoginState getNowState() {
        // Matches the tag that AbsLoginBaseActivity.transform sets: tag "STATE_CODE" gives
        // LoginState.STATE_CODE; a screen added under any other tag gets null instead of an
        // exception.
        for (LoginState state : LoginState.values()) {
            if (state.name().equals(getTag())) {
                return state;
            }
        }
        return null;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return getFragmentBgStyle();
    }

    public FragmentBgStyle getFragmentBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    public boolean isTitleBarVisible() {
        return true;
    }

    /** Shows or hides the activity's title bar above this screen. */
    public void setTitleBarVisible(boolean visible) {
        if (getBaseActivity() != null) {
            getBaseActivity().setTitleBarVisible(visible);
        }
    }

    /** The screen's title, in its head. */
    public void setPageTitle(String title) {
        setTitle(title);
    }

    /** The window resizes above the keyboard while this screen shows. */
    public boolean isKeyboardAdjustEnabled() {
        return false;
    }

    /** A screen with an input field; one without hides the keyboard left by the screen before. */
    public boolean isInputPage() {
        return true;
    }

    public boolean canGoBack() {
        return true;
    }

    public boolean canSlide() {
        return true;
    }

    // ---- PageView

    @Override
    public AbsLoginBaseActivity getBaseActivity() {
        Activity activity = getActivity();
        // Null when the screen is detached or hosted by another activity, which is why every
        // caller checks it.
        return activity instanceof AbsLoginBaseActivity ? (AbsLoginBaseActivity) activity : null;
    }

    public AbsLoginBaseActivity getLoginActivity() {
        return getBaseActivity();
    }

    @Override
    public FragmentMessenger getFragmentMessenger() {
        return messenger;
    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public boolean isReady() {
        // True only once onCreateView has stored a root view and the screen is added.
        return isAdded() && rootView != null;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitleResId(int titleResId) {
        // Ids of 0 or below are ignored, so 0 means leave the title as it is.
        if (titleResId > 0) {
            setTitle(getString(titleResId));
        }
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        if (subTitleView != null) {
            subTitleView.setText(subtitle);
            // Setting text also shows the subtitle, even after setSubtitleVisible(false).
            subTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSubtitleResId(int subtitleResId) {
        if (subtitleResId > 0) {
            setSubtitle(getString(subtitleResId));
        }
    }

    @Override
    public void setSubtitleText(String subtitle) {
        setSubtitle(subtitle);
    }

    @Override
    public void setSubtitleVisible(boolean visible) {
        if (subTitleView != null) {
            subTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setLeftResId(int leftResId) {
    }

    @Override
    public void setRightResId(int rightResId) {
    }

    @Override
    public void setRightText(CharSequence rightText) {
        if (getBaseActivity() != null) {
            getBaseActivity().setRightText(rightText);
        }
    }

    @Override
    public void setRightVisible(boolean visible) {
        if (getBaseActivity() != null) {
            getBaseActivity().setRightVisible(visible);
        }
    }

    @Override
    public void setRightClickListener(View.OnClickListener listener) {
        if (getBaseActivity() != null) {
            getBaseActivity().setRightClickListener(listener);
        }
    }

    @Override
    public void setLeftClickListener(View.OnClickListener listener) {
        if (getBaseActivity() != null) {
            getBaseActivity().setBackClickListener(listener);
        }
    }

    public void setBackClickListener(View.OnClickListener listener) {
        setLeftClickListener(listener);
    }

    @Override
    public void setBodyText(String text) {
        setSubtitle(text);
    }

    @Override
    public void setBodyResId(int subtitleResId) {
        setSubtitleResId(subtitleResId);
    }

    @Override
    public void setIconUrl(String url) {
    }

    /** The screen's picture from a resource; none (-1) clears it. */
    @Override
    public void setIconResId(int resId) {
        if (infoImage != null) {
            // Any id of 0 or below, such as -1, clears the picture.
            if (resId > 0) {
                infoImage.setImageResource(resId);
            } else {
                infoImage.setImageDrawable(null);
            }
        }
    }

    @Override
    public void showError(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void showInfo(String info) {
        showToast(info);
    }

    @Override
    public void setFooterText(String text) {
        if (footerView != null) {
            footerView.setText(text);
            // A null or empty text hides the footer; any other text shows it.
            setFooterVisible(!TextUtils.isEmpty(text));
        }
    }

    public void setFooterText(CharSequence text) {
        // A null text stays null, so the footer is hidden.
        setFooterText(text == null ? null : text.toString());
    }

    @Override
    public void setFooterVisible(boolean visible) {
        if (footerView != null) {
            footerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The screen's head: body is its title, a hint its subtitle. */
    @Override
    public void setPolicyText(boolean error, String body, String hint, String on) {
        setTitle(body);
        if (!TextUtils.isEmpty(hint)) {
            setSubtitle(hint);
        }
    }

    @Override
    public void showToast(String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setHint(String prefix) {
    }

    @Override
    public void showConfirmDialog(String body, String hint, View.OnClickListener listener) {
        // its callers hand the button's word second (CheckIdentityCallback: 知道了)
        showDialogWithButton(body, null, hint, listener);
    }

    @Override
    public void showTwoButtonDialog(String body, String hint, String left, String right,
                                    View.OnClickListener clickLeftListener, View.OnClickListener clickRightListener) {
        // The right button's text and listener go into the slots before the left button's.
        LoginDialogs.showAlertDialog(getActivity(), body, hint, right, left, clickRightListener, clickLeftListener);
    }

    @Override
    public void showDialogWithButton(String body, String hint, String button, View.OnClickListener clickLeftListener) {
        // One button only: the second text and listener slots are null.
        LoginDialogs.showAlertDialog(getActivity(), body, hint, button, null, clickLeftListener, null);
    }

    @Override
    public void showAlertDialog(FragmentActivity activity, String dialogTitle, String mesg, LoginDialogs.DialogButton positiveButton,
                                LoginDialogs.DialogButton negativeButton, LoginDialogs.DialogButton neutralButton) {
        LoginDialogs.showMultiButtonDialog(activity, dialogTitle, mesg, positiveButton, negativeButton, neutralButton);
    }

    @Override
    public void setHintText(String hint) {
    }

    @Override
    public void setPlaceholder(String placeholder) {
    }

    @Override
    public void setPasswordHint(String passwordHint) {
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isInputValid() {
        return true;
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void goBack() {
        if (getBaseActivity() != null) {
            getBaseActivity().onBackPressed();
        }
    }

    @Override
    public void finishWithResult(int resultCode) {
        if (getBaseActivity() != null) {
            getBaseActivity().finishWithResult(resultCode, messenger);
        }
    }

    @Override
    public void setInputText(String input) {
    }

    @Override
    public void clearInput() {
    }

    @Override
    public void clearFocus() {
        if (rootView != null && rootView.findFocus() != null) {
            rootView.findFocus().clearFocus();
        }
    }

    @Override
    public void hideKeyboard() {
        if (rootView != null && context != null) {
            // Hides the keyboard of rootView's window.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    @Override
    public boolean isKeyboardVisible() {
        // Before the root is attached no insets exist, and this returns false.
        WindowInsetsCompat insets = rootView == null ? null : ViewCompat.getRootWindowInsets(rootView);
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    /** Hides the keyboard; a home screen with terms also shakes them (shakeLawLayout). */
    public void hideSoftKeyboard() {
        hideKeyboard();
        shakeLawLayout();
    }

    public void shakeLawLayout() {
    }

    /** Skip: leaves sign-in without signing in. */
    public void onLoginClick() {
        if (getBaseActivity() != null) {
            // onCancel runs before finish, while the activity is still open.
            getBaseActivity().onCancel();
            getBaseActivity().finish();
        }
    }

    public void setInitialFocus(EditText editText) {
        // editText must not be null.
        editText.requestFocus();
    }

    public void showLoading(String text) {
        if (getBaseActivity() != null) {
            getBaseActivity().showLoading(text);
        }
    }

    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideLoading();
        }
    }

    @Override
    public void setNextEnabled(boolean enable) {
        setSubmitEnabled(enable);
    }

    /** The next button's text. */
    public void setNextText(String text) {
        if (nextButton != null) {
            nextButton.setText(text);
        }
    }

    /** A notice of the screen (a bubble or a line); a screen without a notice line shows it as its subtitle. */
    public void setNoticeText(boolean isBubble, String text) {
        setSubtitle(text);
    }

    public void setSubmitEnabled(boolean enable) {
        if (nextButton != null) {
            nextButton.setEnabled(enable);
        }
    }

    @Override
    public void setContentView(View contentView) {
        rootView = contentView;
    }

    /** Moves the flow to the screen of the given state. */
    public void transform(LoginState state) {
        LoginLogger.log(tag + " transform to " + state);
        if (getBaseActivity() != null) {
            // The current state comes from this screen's tag, and the messenger handed on is the
            // shared one, so the next screen sees this screen's writes.
            getBaseActivity().transform(getLoginStateValue(), state, messenger);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getBaseActivity() != null) {
            // Each screen sets the bar when it comes to front, so a bar hidden by the screen
            // before does not stay hidden.
            getBaseActivity().setTitleBarVisible(isTitleBarVisible());
            if (isKeyboardAdjustEnabled()) {
                // The window's mode is saved before switching to adjust-resize, so onPause can put
                // it back.
                savedSoftInputMode = getBaseActivity().getWindow().getAttributes().softInputMode;
                getBaseActivity().getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        // A screen without input hides the keyboard left open by the screen before.
        if (!isInputPage()) {
            hideKeyboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores only a saved mode; the reset below keeps a second pause from applying it again.
        if (savedSoftInputMode != -1 && getBaseActivity() != null) {
            getBaseActivity().getWindow().setSoftInputMode(savedSoftInputMode);
        }
        savedSoftInputMode = -1;
    }
}
