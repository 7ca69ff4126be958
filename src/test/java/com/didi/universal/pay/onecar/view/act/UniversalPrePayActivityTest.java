package com.didi.universal.pay.onecar.view.act;

import static com.didi.universal.pay.CashierScreens.await;
import static com.didi.universal.pay.CashierScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.didi.universal.pay.CashierScreens;
import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;


import backend.PayRoutes;
import pay.prepay.PrepayView;

/** The prepay cashier screen opened from its intent: the stand-in's pay info, unpaid, then paid. */
@RunWith(RobolectricTestRunner.class)
public class UniversalPrePayActivityTest {

    @Rule
    public final ExternalResource backend = CashierScreens.backend();
    @Test
    public void opensWithThePayInfoShowsUnpaidAndClosesPaid() throws Exception {
        UniversalPayParams params = CashierScreens.order("O-1", "12.50");
        UniversalPrePayActivity activity = CashierScreens.prepay(params);
        PrepayView view = (PrepayView) activity.prepayView;

        await(() -> "订单 O-1".contentEquals(view.titleText.getText()));
        // third-party channels in the pay list, the platform's own in the other; paying waits for a choice
        row(view.platformMethodView, "余额");
        assertFalse(view.payButton.isEnabled());
        // a sheet over its caller (translucent, no background of its own) whose dialog is a card in the middle
        assertTrue(activity.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false));
        assertEquals(0, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getAlpha());
        payUnpaidByWeChat(view);
        assertEquals(View.VISIBLE, view.failDialog.cancelButton.getVisibility());
        View decor = view.failDialog.getWindow().getDecorView();
        View card = (View) view.failDialog.messageView.getParent();
        assertEquals(0, ((ColorDrawable) decor.getBackground()).getAlpha());
        assertTrue(card.getHeight() > 0 && card.getHeight() < decor.getHeight() / 2);
        assertFalse(activity.isFinishing());

        PayRoutes.setPaid("O-1");
        view.failDialog.confirmButton.performClick();
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.universal_pay_success), view.payButton.getText().toString());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("code", 0));
    }

    @Test
    public void theGuarantyCashierTakesAChosenChannelAndPaysUnpaid() throws Exception {
        // as the page bridge's guarantyPay opens it: a trade id, straight to this screen
        PrepayView view = (PrepayView) CashierScreens.guaranty("G-1").prepayView;

        await(() -> "担保 G-1".contentEquals(view.titleText.getText()));
        // held on a third-party channel: the platform's own list (whose rows pay instead) is not shown
        assertEquals(View.GONE, view.platformMethodView.getVisibility());
        assertFalse(view.payButton.isEnabled());
        row(view.payMethodView, "微信支付").performClick();
        await(() -> view.payButton.isEnabled());
        view.payButton.performClick();
        // a guaranty's unpaid answer shows in the page, as its refresh's does, not in the pay page's dialog
        await(() -> CashierScreens.text(view.errorLayout, "订单未支付") != null);
        assertTrue(view.failDialog == null || !view.failDialog.isShowing());
    }

    @Test
    public void aGuarantyPaidAtOnceSaysGuarantied() throws Exception {
        UniversalPrePayActivity activity = CashierScreens.guaranty("G-2");
        PrepayView view = (PrepayView) activity.prepayView;
        await(() -> "担保 G-2".contentEquals(view.titleText.getText()));
        row(view.payMethodView, "微信支付").performClick();
        await(() -> view.payButton.isEnabled());
        PayRoutes.setPaid("G-2");
        view.payButton.performClick();
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.universal_guaranty_success), view.payButton.getText().toString());
    }

    @Test
    public void theLoadingIconStopsTurningOnceThePayInfoShows() throws Exception {
        PrepayView view = (PrepayView) CashierScreens.prepay(CashierScreens.order("O-7", "1.00")).prepayView;
        await(() -> "订单 O-7".contentEquals(view.titleText.getText()));
        assertEquals(View.GONE, view.loadingLayout.getVisibility());
        assertNull(view.loadingIcon.getAnimation());
    }

    @Test
    public void aChosenChannelTappedAgainIsLetGoAndPayingWaitsForAChoice() throws Exception {
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "O-6";
        UniversalPrePayActivity activity = CashierScreens.prepay(params);
        PrepayView view = (PrepayView) activity.prepayView;
        await(() -> "订单 O-6".contentEquals(view.titleText.getText()));

        row(view.payMethodView, "微信支付").performClick();
        await(() -> view.payButton.isEnabled());
        assertTrue(row(view.payMethodView, "微信支付").isSelected());
        row(view.payMethodView, "微信支付").performClick();
        await(() -> !view.payButton.isEnabled());
        assertFalse(row(view.payMethodView, "微信支付").isSelected());
    }

    /** The shut Pay (no channel chosen yet) reads on its grey as drawn. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theShutPayReadsOnItsFill() throws Exception {
        UniversalPayParams params = new UniversalPayParams();
        params.oid = "O-6";
        PrepayView view = (PrepayView) CashierScreens.prepay(params).prepayView;
        await(() -> "订单 O-6".contentEquals(view.titleText.getText()));
        assertFalse(view.payButton.isEnabled());
        double contrast = com.garmetro.garvilix.AppBackend.contrastOnItsFill(view.payButton);
        assertTrue("Pay on its fill: " + contrast, contrast >= 3);
    }

    /** The phone turned on its side (320dp high): the cashier's panel, taller than that, scrolls up to Pay. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void onAPhoneOnItsSideThePanelScrollsUpToPay() throws Exception {
        PrepayView view = (PrepayView) CashierScreens.prepay(CashierScreens.order("O-7", "3.00")).prepayView;
        await(() -> "订单 O-7".contentEquals(view.titleText.getText()));
        assertTrue(com.garmetro.garvilix.AppBackend.scrolledOntoScreen(view.payButton));
        payUnpaidByWeChat(view);
    }

    /** Chooses WeChat Pay, pays, and waits for the unpaid answer's dialog. */
    public static void payUnpaidByWeChat(PrepayView view) throws Exception {
        row(view.payMethodView, "微信支付").performClick();
        await(() -> view.payButton.isEnabled());
        view.payButton.performClick();
        await(() -> view.failDialog != null && view.failDialog.isShowing());
        assertEquals("订单未支付", view.failDialog.messageView.getText().toString());
    }
}
