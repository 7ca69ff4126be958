/*
 * Account management screen reached through the router path. It rebuilds the two account-deletion
 * page addresses from the current login role, then binds the authentication, password, phone
 * change, write-off and logout rows. Each row gets a listener object holding this activity.
 */
package com.garmetro.garvilix.mine;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.didi.drouter.annotation.Router;
import com.garmetro.garvilix.R;

import login.api.LoginManager;
import app.mine.listeners.MineCenterBackClickListener;
import app.mine.listeners.MineCenterEmptyClickListener;
import app.mine.listeners.MineCenterSetPasswordClickListener;
import app.mine.listeners.MineCenterChangeTelClickListener;
import app.mine.listeners.MineCenterWriteOffClickListener;
import app.mine.listeners.MineCenterLogoutClickListener;

@Router(host = "usercenter", scheme = "XJCF", path = "/accountmanager")
public class MineCenterActivity extends BaseMineActivity {
    public ViewGroup authenticationItem;
    public ViewGroup loginPasswordItem;
    public ViewGroup changePhoneItem;
    public ViewGroup permanentWriteOffItem;
    public TextView logoutButton;
    /**
     * Both URLs are built when the class is initialized and rebuilt in onCreate, so they carry
     * the role read from LoginManager when this screen is opened.
     */
    public static String ACCOUNT_DELETE_TEST_URL;

    public static String ACCOUNT_DELETE_URL;

    static {
        buildAccountDeleteUrls();
    }

    /**
     * The role is concatenated without encoding into the part after '#', next to fixed needlogin
     * and appid parameters; if getRole returns null, string concatenation puts the text "null" in
     * its place.
     */
    private static void buildAccountDeleteUrls() {
        ACCOUNT_DELETE_TEST_URL = "http://passport-test.example/static/account-delete/index.html?needlogin=1#/?&role="
                + LoginManager.getInstance().getRole() + "&appid=YOUR_APP_ID";
        ACCOUNT_DELETE_URL = "https://page.example/common/account-delete-prd/index.html?needlogin=1#/?&role="
                + LoginManager.getInstance().getRole() + "&appid=YOUR_APP_ID";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super runs first so BaseMineActivity calls requestWindowFeature, which Android requires
        // before setContentView.
        super.onCreate(savedInstanceState);
        // Rebuilt before the layout and listeners are set up, so anything that reads the static
        // fields after this screen opens sees the role of the current session.
        buildAccountDeleteUrls();
        setContentView(R.layout.mine_activity);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.tv_title);
        authenticationItem = findViewById(R.id.cl_mine_authentication_information);
        loginPasswordItem = findViewById(R.id.cl_mine_login_password);
        changePhoneItem = findViewById(R.id.cl_mine_change_phone_number);
        permanentWriteOffItem = findViewById(R.id.cl_mine_permanent_write_off);
        logoutButton = findViewById(R.id.tv_mine_login_out);
        setTitleText("账号管理");
        setBackClickListener(new MineCenterBackClickListener(this));

        authenticationItem.setOnClickListener(new MineCenterEmptyClickListener(this));

        loginPasswordItem.setOnClickListener(new MineCenterSetPasswordClickListener(this));

        changePhoneItem.setOnClickListener(new MineCenterChangeTelClickListener(this));

        permanentWriteOffItem.setOnClickListener(new MineCenterWriteOffClickListener(this));

        logoutButton.setOnClickListener(new MineCenterLogoutClickListener(this));
    }
}
