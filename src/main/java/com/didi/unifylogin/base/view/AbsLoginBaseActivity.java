/*
 * Runs a step-by-step sign-in flow inside one activity. onCreate restores or creates the
 * FragmentMessenger, builds a title bar over a frame container in code, and on a fresh start calls
 * onFlowStart, which shows the first state's screen through transform. transform writes the
 * previous and current states into the messenger, creates the screen class that SCREENS maps to
 * the target state, and replaces the container, putting every screen after the first on the back
 * stack. onBackPressed pops that stack and reads the state back from the shown screen's tag. A
 * static weak reference to the resumed instance lets static callers reach the flow in front.
 */
package com.didi.unifylogin.base.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.utils.LoginState;

import java.util.EnumMap;
import java.util.Map;

import app.login.state.LoginLogger;

/**
 * Host of a sign-in or account flow: a title bar (back, title, right text) over the screen of the
 * flow's current state. transform moves the flow to the screen of another state, keeping the way
 * back; the flow's messenger travels from screen to screen.
 */
public abstract class AbsLoginBaseActivity extends FragmentActivity {
    /**
     * Maps each state to the full class name of its screen; the three code states share one screen
     * class. Every state passed to transform needs an entry here, since transform instantiates
     * whatever name it gets from this map.
     */
    private static final Map<LoginState, String> SCREENS = new EnumMap<>(LoginState.class);

    static {
        // Package prefix for each simple name: v + "CaptchaFragment" gives
        // com.didi.unifylogin.view.CaptchaFragment.
        String v = "com.didi.unifylogin.view.";
        SCREENS.put(LoginState.STATE_INPUT_PHONE, v + "InputPhoneFragment");
        SCREENS.put(LoginState.STATE_CODE, v + "VerifyCodeFragemnt");
        SCREENS.put(LoginState.STATE_NEW_CODE, v + "VerifyCodeFragemnt");
        SCREENS.put(LoginState.STATE_EMAIL_CODE, v + "VerifyCodeFragemnt");
        SCREENS.put(LoginState.STATE_CAPTCHA, v + "CaptchaFragment");
        SCREENS.put(LoginState.STATE_PASSWORD, v + "LoginPasswordFragment");
        SCREENS.put(LoginState.STATE_SET_PWD, v + "SetPwdFragment");
        SCREENS.put(LoginState.STATE_PRE_SET_PWD, v + "PreSetPwdFragment");
        SCREENS.put(LoginState.STATE_VERIFY_OLD_PWD, v + "ResetPwdFragment");
        SCREENS.put(LoginState.STATE_PRE_SET_CELL, v + "PreSetCellFragment");
        SCREENS.put(LoginState.STATE_NEW_PHONE, v + "NewPhoneFragment");
        SCREENS.put(LoginState.STATE_CONFIRM_PHONE, v + "ConfirmPhoneFragment");
        SCREENS.put(LoginState.STATE_IDENTITY_PHONE, v + "IdentityPhoneFragment");
        SCREENS.put(LoginState.STATE_PRE_RETRIEVE, v + "PreRetrieveFragment");
        SCREENS.put(LoginState.STATE_FORGET_CELL, v + "ForgetCellFragment");
        SCREENS.put(LoginState.STATE_INFO_ACTION, v + "InfoActionFragment");
        SCREENS.put(LoginState.STATE_NAME_ACTION, v + "NameActionFragment");
        SCREENS.put(LoginState.STATE_EMAIL_ACTION, v + "EmailActionFragment");
        SCREENS.put(LoginState.STATE_BIND_THIRD_PHONE, v + "ThirdPartyPhoneFragment");
        SCREENS.put(LoginState.STATE_THIRD_PARTY_SET, v + "ThirdPartySetFragement");
        SCREENS.put(LoginState.STATE_PRE_SET_EMAIL, v + "PreSetEmailFragment");
        SCREENS.put(LoginState.STATE_NEW_EMAIL, v + "InputNewEmailFragment");
        SCREENS.put(LoginState.STATE_VERIFY_EMAIL, v + "VerifyEmailFragment");
        SCREENS.put(LoginState.STATE_PRE_CERTIFICATION, v + "PreCertificationFragment");
        SCREENS.put(LoginState.STATE_CERTIFICATION, v + "CertificationFragment");
        SCREENS.put(LoginState.STATE_CONFIRM_SNATCH, v + "ConfirmSnatchCellFragment");
        SCREENS.put(LoginState.STATE_SETCELL_ERROR, v + "SetCellErrorFragment");
        SCREENS.put(LoginState.STATE_CHECK_IDENTITY, v + "CheckIdentityFragment");
        SCREENS.put(LoginState.STATE_ONE_KEY, v + "OneKeyLoginFragment");
        SCREENS.put(LoginState.STATE_ONE_KEY_HALF_SCREEN, v + "OneKeyHalfScreenFragment");
        SCREENS.put(LoginState.STATE_THIRD_ONE_KEY_BIND, v + "OneKeyBindFragment");
        SCREENS.put(LoginState.STATE_PRE_FACE, v + "PreFaceFragment");
        SCREENS.put(LoginState.STATE_RECOMMEND_THIRD, v + "RecommendThirdFragment");
        SCREENS.put(LoginState.STATE_MULTI_IDENTITY, v + "MultiIdentityFragment");
        SCREENS.put(LoginState.STATE_CANCEL, v + "CancelFragment");
        SCREENS.put(LoginState.STATE_CONFIRM_QRC, v + "ConfirmQRCFragment");
        SCREENS.put(LoginState.STATE_LOGIN_PROBLEM, v + "LoginWithProblemFragment");
    }

    /**
     * Held weakly so this static field does not keep a paused or destroyed activity alive.
     * onResume sets it, and onPause clears it only while it still points at that same instance, so
     * an older activity pausing late does not clear a newer one.
     */
    private static java.lang.ref.WeakReference<AbsLoginBaseActivity> resumed;

    public String tag = getClass().getSimpleName();
    public FragmentMessenger messenger;
    /**
     * Follows the messenger's current page; transform and onBackPressed update both together.
     */
    private LoginState currentState;
    private View titleBar;
    private TextView backView;
    private TextView rightView;
    private ProgressDialog loading;
    private int containerId;

    /** The screen the flow starts on. */
    public abstract LoginState getInitState();

    /** The scene the flow is for. */
    public abstract LoginScene getInitScene();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and before any view is built, so everything made below uses
        // this theme.
        setTheme(R.style.OneLoginStyle);
        // before super: the screens the platform restores there take the flow's messenger in their onCreate
        messenger = savedInstanceState == null ? null : (FragmentMessenger) savedInstanceState.getSerializable("messenger");
        // Null on a fresh start or when the bundle holds no messenger; a new one then starts with
        // the flow's scene.
        if (messenger == null) {
            messenger = new FragmentMessenger();
            messenger.setScene(getInitScene());
        }
        currentState = messenger.getCurrentPage();
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        backView = new TextView(this);
        backView.setText(R.string.login_unify_back);
        // 32 dp in pixels: at density 2.0 this is Math.round(64.0) = 64 px on each side.
        int pad = Math.round(32 * getResources().getDisplayMetrics().density);
        backView.setPadding(pad, pad, pad, pad);
        // The title bar's back goes through onBackPressed, so it pops the screen stack exactly
        // like the system back key.
        backView.setOnClickListener(v -> onBackPressed());
        rightView = new TextView(this);
        rightView.setPadding(pad, pad, pad, pad);
        rightView.setVisibility(View.GONE);
        View space = new View(this);
        bar.addView(backView);
        // A zero-width spacer with weight 1 takes all spare width, pushing rightView to the right
        // end of the bar.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(rightView);
        titleBar = bar;
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets transform and onBackPressed find the shown screen, and lets the fragment
        // manager put restored screens back into this container.
        containerId = R.id.fragment_container;
        container.setId(containerId);
        // Height 0 with weight 1 makes the container fill all the height the bar leaves.
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        // Skipped on restore: the fragment manager brings back the screens and their back stack
        // itself, and a new transform here would stack a second first screen on top.
        if (savedInstanceState == null) {
            onFlowStart();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so a recreated activity continues with the same flow data.
        outState.putSerializable("messenger", messenger);
    }

    /** Shows the first screen; a flow that first asks the server overrides this. */
    public void onFlowStart() {
        // from is null because no screen comes before the first one.
        transform(null, getInitState(), messenger);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = new java.lang.ref.WeakReference<>(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resumed != null && resumed.get() == this) {
            resumed = null;
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    /** The flow in front has no step left: it ends (see onFlowEnd). */
    public static void onNoNextState() {
        // Does nothing when no flow is in front, or when the one in front is already finishing.
        AbsLoginBaseActivity activity = resumed == null ? null : resumed.get();
        if (activity != null && !activity.isFinishing()) {
            activity.onFlowEnd();
        }
    }

    /** The state of the flow in front, or null when none is. */
    public static LoginState getResumedState() {
        AbsLoginBaseActivity activity = resumed == null ? null : resumed.get();
        return activity == null ? null : activity.getCurrentState();
    }

    /** Called once the flow has no step left; a flow with a result overrides it. */
    public void onFlowEnd() {
    }

    public FragmentMessenger getMessenger() {
        return messenger;
    }

    public LoginState getCurrentState() {
        return currentState;
    }

    /** Moves from the screen of state from to the screen of state to, keeping the way back. */
    public void transform(LoginState from, LoginState to, FragmentMessenger fragmentMessenger) {
        // A null target or a finishing activity leaves the messenger and the screen as they are.
        if (to == null || isFinishing()) {
            return;
        }
        // the screen left takes its loading with it
        hideLoading();
        // A null messenger keeps the current one; a given one replaces it, and the next screen
        // reads it in its onCreate.
        if (fragmentMessenger != null) {
            messenger = fragmentMessenger;
        }
        messenger.setPreState(from);
        messenger.setCurrentPage(to);
        String name = SCREENS.get(to);
        LoginLogger.log(tag + " transform " + from + " -> " + to + " : " + name);
        // Created by name with the app's class loader through the fragment factory; with the
        // default factory a screen class needs a public no-argument constructor.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        // An empty container means this is the flow's first screen: it stays off the back stack,
        // so back on it leaves the activity.
        boolean first = getSupportFragmentManager().findFragmentById(containerId) == null;
        androidx.fragment.app.FragmentTransaction tx = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, to.name());
        if (!first) {
            tx.addToBackStack(to.name());
        }
        // Allows a commit after the state has been saved, at the cost of that change being lost on
        // restore; the commit runs later, so currentState is updated before the new screen is
        // shown.
        tx.commitAllowingStateLoss();
        currentState = to;
    }

    @Override
    public void onBackPressed() {
        // Example: INPUT_PHONE (first, not stacked), then CODE, then PASSWORD gives a count of 2;
        // back pops to the screen tagged STATE_CODE, and currentState becomes STATE_CODE.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The pop runs at once, so the lookup on the next line already sees the screen the pop
            // brings back.
            getSupportFragmentManager().popBackStackImmediate();
            Fragment shown = getSupportFragmentManager().findFragmentById(containerId);
            if (shown != null && shown.getTag() != null) {
                currentState = LoginState.valueOf(shown.getTag());
                messenger.setCurrentPage(currentState);
            }
            return;
        }
        // With nothing left to pop, the onCancel hook runs first and then the platform's back
        // finishes the activity.
        onCancel();
        super.onBackPressed();
    }

    /** The user left the flow without finishing it. */
    public void onCancel() {
    }

    /** The flow reached its result. */
    public void finishWithResult(int resultCode, FragmentMessenger fragmentMessenger) {
        // The result carries an empty Intent; the code alone goes back to the caller.
        setResult(resultCode, new Intent());
        finish();
    }

    public void setTitleBarVisible(boolean visible) {
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBackVisible(boolean visible) {
        // INVISIBLE keeps the back view's space, so the bar's layout does not shift, whereas the
        // right view uses GONE.
        backView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    public void setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    public void showLoading(String text) {
        // One dialog is made on first use and reused after; it is not cancelable, so the back key
        // cannot dismiss it.
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        // A null or empty text falls back to the auth_loading string.
        loading.setMessage(TextUtils.isEmpty(text) ? getString(R.string.auth_loading) : text);
        // Not shown while the activity is finishing and its window is going away.
        if (!isFinishing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }
}
