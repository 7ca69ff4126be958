/*
 * Shared base for the bottom-panel activities. onCreate registers the activity with ActivityStack,
 * slides it in from the bottom and styles the status bar on API 23 and up. It also places a
 * full-width window at the bottom of the screen that touches outside do not close. onDestroy
 * passes the activity to ActivityStack.finishActivity. Subclasses assign fragmentManager after
 * calling super.onCreate.
 */
package com.garmetro.finance.hebe.activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.garmetro.finance.hebe.R;

import lib.core.ui.statusbar.StatusBarUtil;
import lib.core.ui.statusbar.impl.DefaultStatusBarImpl;
import app.util7.ActivityStack;
import app.util7.StatusBarHelper;

public class HebeBaseActivity extends AppCompatActivity {

    /**
     * Null until a subclass assigns it; onKeyDown checks for null, so back still closes the
     * activity if it was never set.
     */
    public FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        overridePendingTransition(R.anim.hebe_anim_bottom_in, 0);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // How the status bar is styled depends on the active status bar implementation
            if (StatusBarUtil.getHelper() instanceof DefaultStatusBarImpl) {
                StatusBarHelper.setLightStatusBar(this, false);
            } else {
                StatusBarUtil.setDarkMode(this, true);
            }
        }
        // On API 26 exactly, the orientation is left unspecified; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and the height of the
        // content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (fragmentManager != null && fragmentManager.getBackStackEntryCount() >= 1) {
                fragmentManager.popBackStack();
                return true;
            }
            // With an empty back stack the activity finishes, and the call then still falls
            // through to super.onKeyDown rather than returning true.
            finish();
            overridePendingTransition(0, R.anim.hebe_anim_bottom_out);
        }
        return super.onKeyDown(keyCode, event);
    }

}
