/*
 * Shows the account-and-security screen registered under its router path. The activity handles
 * clicks on the back button and three option rows itself, either closing or opening a LoginManager
 * flow with a matching listener.
 */
package com.garmetro.garvilix.security;

import android.os.Bundle;
import android.view.View;

import com.didi.drouter.annotation.Router;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.garmetro.garvilix.R;

import login.api.LoginManager;
import account.security2.LogoutListener;
import account.security2.LoginResetListener;
import account.security2.LoginToastListener;

import java.util.Arrays;

/**
 * 账户与安全
 **/
@Router(path = "/main/account_and_security")
public class AccountAndSecurity extends BaseActivity implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        // Dispatch is an if chain on view id, and ids not listed here do nothing.
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.ll_modify_phone) {
            LoginManager.getInstance().navigate(this, new LoginToastListener(this));
        } else if (id == R.id.ll_modify_password) {
            LoginManager.getInstance().navigate(this, new LoginResetListener(this));
        } else if (id == R.id.ll_unregister) {
            // For account cancellation, the texts from the string-array resource are handed to
            // LoginManager first, and only then does the flow start with a LogoutListener.
            LoginManager.getInstance().setCancelAccountTexts(Arrays.asList(getResources().getStringArray(R.array.login_array_cancel_account)));
            LoginManager.getInstance().navigate(this, new LogoutListener( this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_security);
        // The four views registered here carry exactly the ids that onClick compares against.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ll_modify_phone).setOnClickListener(this);
        findViewById(R.id.ll_modify_password).setOnClickListener(this);
        findViewById(R.id.ll_unregister).setOnClickListener(this);
    }
}
