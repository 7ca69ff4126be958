package com.didi.universal.pay.onecar.manager.impl;

import static com.didi.universal.pay.CashierScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.CashierScreens;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.PayRoutes;
import backend.StandInServer;
import pay.prepay.PrepayView;

/** The prepay cashier's errors: the guaranty info's error in place with its retry, the pay info's in the fail dialog. */
@RunWith(RobolectricTestRunner.class)
public class UniversalPrePayManagerTest {
    private FragmentActivity activity;
    private PrepayView view;
    private UniversalPrePayManager manager;

    @Before
    public void setUp() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        view = new PrepayView(activity, activity.getSupportFragmentManager());
        activity.setContentView(view);
        UniversalPayParams params = CashierScreens.order("O-1", "12.50");
        manager = new UniversalPrePayManager(activity, params, view);
    }

    @After
    public void tearDown() {
        PayRoutes.clear();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void aGuarantyErrorShowsInPlaceAndItsRetryAsksAgain() throws Exception {
        StandInServer.stop();
        manager.getBusinessManager().doGetGuarantyInfo();
        await(() -> view.errorLayout.getVisibility() == View.VISIBLE);
        assertTrue(view.failDialog == null || !view.failDialog.isShowing());
        ViewGroup failState = (ViewGroup) view.errorLayout.getChildAt(0);
        TextView retry = (TextView) ((ViewGroup) failState.getChildAt(failState.getChildCount() - 1)).getChildAt(0);
        assertEquals(activity.getString(R.string.universal_retry), retry.getText().toString());

        System.setProperty("garvilix.backend", StandInServer.start(0));
        retry.performClick();
        await(() -> "Guaranty O-1".contentEquals(view.titleText.getText()));
        assertEquals(View.GONE, view.errorLayout.getVisibility());
        assertEquals(View.INVISIBLE, view.protocolLayout.getVisibility());
    }

    @Test
    public void withoutTheServerThePayInfoErrorOffersRetry() throws Exception {
        StandInServer.stop();
        manager.getBusinessManager().doGetPayInfo();
        await(() -> view.failDialog != null && view.failDialog.isShowing());
        assertEquals(activity.getString(R.string.universal_retry), view.failDialog.confirmButton.getText().toString());
        assertEquals(View.GONE, view.failDialog.cancelButton.getVisibility());
    }
}
