/*
 * Settings screen opened by router path: onCreate builds the layout and wires one click listener
 * per row, then attaches this view to its SettingPresenter and subscribes to login/logout events
 * on the default EventBus. A logout event finishes the screen. onDestroy drops the subscription so
 * the bus no longer holds the activity.
 */
package com.garmetro.garvilix.app.settings;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.didi.drouter.annotation.Router;
import com.didi.thanos.weex.debug.DebugSwitch;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.garmetro.garvilix.R;
import com.didichuxing.xiaojuchefu.initlogin.interceptor.EventMsgLoginLogout;

import app.settings.actions.AboutClickListener;
import app.settings.actions.AccountSecurityClickListener;
import app.settings.actions.CloseClickListener;
import app.settings.actions.FeedbackClickListener;
import app.settings.actions.LawClickListener;
import app.settings.actions.LoginClickListener;
import app.settings.actions.LogoutClickListener;
import app.settings.actions.OopsLongClickListener;
import app.settings.actions.SettingContract;
import app.settings.actions.SettingPresenter;
import app.settings.actions.VersionClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router(path = "/personal/main/settings")
public class SettingActivity extends BaseActivity implements SettingContract.SettingView {
    public static SettingPresenter getPresenter(SettingActivity activity) {
        return activity.presenter;
    }

    /**
     * Null until showEmpty has run, and replaced on every showEmpty call.
     */
    public ViewGroup settingContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is fully built and wired before presenter.attach runs.
        showEmpty();
        presenter.attach(this);

        // EventBus throws if the same subscriber registers a second time, so this check prevents a
        // double registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread. Events with login true
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginLogoutMessage(EventMsgLoginLogout event) {
        if (!event.login) {
            finish();
        }
    }

    /**
     * Created when the activity is constructed, so it is already non-null when onCreate uses it.
     */
    public SettingPresenter presenter = new SettingPresenter();


    /**
     * Replaces the whole content view and creates new listener objects on every call, each one
     * given this activity. The back button closes the screen.
     */
    @Override
    public void showEmpty() {
        setContentView(R.layout.module_settings_face);
        settingContainer = findViewById(R.id.module_setting_container);
        settingContainer.findViewById(R.id.module_modify_pwd).setOnClickListener(new LoginClickListener(this));
        settingContainer.findViewById(R.id.module_account_and_security).setOnClickListener(new AccountSecurityClickListener(this));
        settingContainer.findViewById(R.id.module_feedback).setOnClickListener(new FeedbackClickListener(this));
        settingContainer.findViewById(R.id.module_privacy).setOnClickListener(new LawClickListener(this));
        settingContainer.findViewById(R.id.module_login_out).setOnClickListener(new LogoutClickListener(this));
        settingContainer.findViewById(R.id.module_version_info).setOnClickListener(new VersionClickListener(this));
        settingContainer.findViewById(R.id.module_setting_image).setOnClickListener(new AboutClickListener(this));

        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
        DebugSwitch.attachView(findViewById(R.id.title));
        // Set after DebugSwitch.attachView on the same title view, so this listener is installed
        // last.
        findViewById(R.id.title).setOnLongClickListener(new OopsLongClickListener(this));
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
