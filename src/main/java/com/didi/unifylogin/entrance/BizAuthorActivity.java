package com.didi.unifylogin.entrance;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * Authorizes a business line for the signed-in account. Sign-in here authorizes every line with the
 * account (LoginManager isBizAuthorized), so the screen has nothing to ask and closes.
 */
public class BizAuthorActivity extends FragmentActivity {

    public static Context getContext(BizAuthorActivity activity) {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
