/*
 * Hosts the brand picker screen. It inflates a layout that already holds a BrandFragment and wires
 * that fragment's callbacks. Choosing a car posts an EventMsgSelectBrandResult on the default
 * EventBus and closes the screen, and the fragment's back button also closes it.
 */
package com.garmetro.garvilix.priteren.brand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.didichuxing.didiam.foundation.BaseActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.priteren.CarInfo;
import com.garmetro.garvilix.eventbus.EventMsgSelectBrandResult;

import org.greenrobot.eventbus.EventBus;

/**
 * 品牌选择Activity
 */
public class BrandActivity extends BaseActivity {
    private static final String EXTRA_BRAND_KEY = "EXTRA_BRAND";
    private BrandFragment brandFragment;

    /**
     * Reads a CarInfo back from the EXTRA_BRAND serializable extra; a null intent gives null.
     */
    public static CarInfo getBrandFromIntent(Intent intent) {
        if (intent != null) {
            return (CarInfo) intent.getSerializableExtra(EXTRA_BRAND_KEY);
        }
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);

        // The fragment comes from the layout, not from a transaction; if it is not found, no
        // listener is set, so picking a car or pressing back never closes the screen.
        brandFragment = (BrandFragment) getSupportFragmentManager().findFragmentById(R.id.brand_fragment);
        if (brandFragment != null) {
            brandFragment.setOnCarSelectedListener(new BrandFragment.OnCarSelectedListener() {
                @Override
                public void onCarSelected(CarInfo info) {
                    // The result travels as an event rather than an activity result, so a
                    // subscriber must already be registered on the default bus when this posts.
                    EventBus.getDefault().post(new EventMsgSelectBrandResult(info));
                    finish();
                }
            });

            brandFragment.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }
}
