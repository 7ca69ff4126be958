package com.didi.universal.pay.onecar.manager.impl;

import static com.didi.universal.pay.CashierScreens.await;
import static com.didi.universal.pay.CashierScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.didi.universal.pay.onecar.view.UniversalPayMethodView;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;

import backend.PayRoutes;
import backend.StandInServer;
import pay.prepay.PrepayView;

/** The prepay cashier: pay info from the backend, a channel chosen, paying, unpaid and paid. */
@RunWith(RobolectricTestRunner.class)
public class UniversalPrePayManagerTest {
    private FragmentActivity activity;
    private PrepayView view;
    private UniversalPrePayManager manager;
    private final boolean[] succeeded = {false};

    @Before
    public void setUp() throws Exception {
        System.setProperty("garvilix.backend", StandInServer.start(0));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        view = new PrepayView(activity, activity.getSupportFragmentManager());
        activity.setContentView(view);
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "O-1";
        params.params = new HashMap<>();
        params.params.put("amount", "12.50");
        manager = new UniversalPrePayManager(activity, params, view);
        manager.addCallBack(new IUniversalPayPsngerManager.ResultCallBack() {
            @Override
            public void onSuccess() {
                succeeded[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @After
    public void tearDown() {
        PayRoutes.clear();
        StandInServer.stop();
        System.clearProperty("garvilix.backend");
    }

    @Test
    public void payInfoThenChosenChannelPaysUnpaidUntilTheOrderIsPaid() throws Exception {
        manager.getBusinessManager().doGetPayInfo();
        await(() -> "Order O-1".contentEquals(view.titleText.getText()));
        assertEquals(1, view.feeCouponList.getChildCount());
        // third-party channels in the pay list, the platform's own in the other; paying waits for a choice
        row(view.payMethodView, "WeChat Pay");
        row(view.platformMethodView, "Balance");
        assertFalse(view.payButton.isEnabled());

        row(view.payMethodView, "WeChat Pay").performClick();
        await(() -> row(view.payMethodView, "WeChat Pay").isSelected());
        assertTrue(view.payButton.isEnabled());

        // the stand-in answers unpaid after every query: the cashier offers to cancel or ask again
        view.payButton.performClick();
        await(() -> view.failDialog != null && view.failDialog.isShowing());
        assertEquals("The order is not paid", view.failDialog.messageView.getText().toString());
        assertEquals(View.VISIBLE, view.failDialog.cancelButton.getVisibility());
        assertFalse(succeeded[0]);

        // this test's own call marks it paid: asking again reports success
        PayRoutes.setPaid("O-1");
        view.failDialog.confirmButton.performClick();
        await(() -> succeeded[0]);
        assertEquals(activity.getString(R.string.universal_pay_success), view.payButton.getText().toString());
    }

    @Test
    public void aFeeRowOpensItsDetailPageUnderItsTitle() throws Exception {
        List<Intent> opened = new ArrayList<>();
        manager.setInterceptor(new IUniversalPayPsngerManager.Interceptor() {
            @Override
            public void onViewModelUpdated(UniversalViewModel model) {
            }

            @Override
            public void startActivity(Intent intent) {
                opened.add(intent);
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                opened.add(intent);
            }

            @Override
            public boolean interceptError(IUniversalPayBizManager.Action action, com.didi.universal.pay.sdk.net.model.Error error) {
                return false;
            }

            @Override
            public boolean interceptThirdPayComplete() {
                return false;
            }
        });
        manager.getBusinessManager().doGetPayInfo();
        await(() -> view.feeCouponList.getChildCount() == 1);
        view.feeCouponList.getChildAt(0).performClick();
        assertEquals(1, opened.size());
        assertEquals("Fee detail", opened.get(0).getStringExtra("title"));
        assertTrue(opened.get(0).getStringExtra("url").endsWith("/universal/pay/feeDetail?oid=O-1"));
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
