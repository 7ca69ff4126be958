/*
 * Shows the actual-amount page. After the base setup, it builds HebeActualFragment from three
 * intent extras: actual_amount (0 when absent), the biz_info string, and if_show_contrace (false
 * when absent). It then adds the fragment under ACTUAL_PAGE_TAG.
 */
package com.garmetro.finance.hebe.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebeActualFragment;

import app.normerix.pay2.HebePayClient;

import java.util.Objects;

public class HebeActualActivity extends HebeBaseActivity {
    public static final String ACTUAL_PAGE_TAG = "actual_page";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hebe_activity_actual_name);
        fragmentManager = getSupportFragmentManager();
        HebePayClient.getInstance().initApis(this);

        if (getIntent() != null){
            // An empty or absent biz_info closes the activity with no content, so requireNonNull
            // below never throws.
            if (TextUtils.isEmpty(getIntent().getStringExtra("biz_info"))){
                finish();
                return;
            }
            HebeActualFragment fragment = HebeActualFragment.newInstance(
                    getIntent().getLongExtra("actual_amount",0),
                    Objects.requireNonNull(getIntent().getStringExtra("biz_info")),
                    getIntent().getBooleanExtra("if_show_contrace",false));
            // After recreation, the restored fragment under this tag is kept and the new instance
            // is dropped.
            if (fragmentManager.findFragmentByTag(ACTUAL_PAGE_TAG) == null) {
                fragmentManager.beginTransaction().add(R.id.container, fragment, ACTUAL_PAGE_TAG).commitAllowingStateLoss();
            }
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
