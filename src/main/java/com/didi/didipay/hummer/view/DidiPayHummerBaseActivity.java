/*
 * Base activity for the Hummer-hosted pay screens. After the superclass onCreate it makes an
 * application-level setup call and supplies a fixed Hummer app id. It also offers helpers that
 * draw the layout under a transparent status bar and that swap fragments into the root container.
 */
package com.didi.didipay.hummer.view;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valrelin.hummer.R;
import com.valrelin.hummer.container.activity.MFEHummerMaitActivity;

import f.e.w.y.c.a;

public abstract class DidiPayHummerBaseActivity extends MFEHummerMaitActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a.a(getApplication());
    }

    @Override
    public String getAppId() {
        return "YOUR_HUMMER_APP_ID";
    }

    public void setStatusBar() {
        // On API 21 and up the layout extends under the status bar, which is made transparent. On
        // API 19 and 20 the translucent-status flag is OR-ed into the existing window flags, so
        // other flags are kept. Below 19 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = this.getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    public void showFragment(Fragment f) {
        // commitAllowingStateLoss lets the swap run even after state has been saved, at the cost
        // that it may be lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.mfe_activity_hummer_root, f)
                .commitAllowingStateLoss();
    }
}
