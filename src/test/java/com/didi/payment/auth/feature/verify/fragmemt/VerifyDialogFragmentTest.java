package com.didi.payment.auth.feature.verify.fragmemt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.payment.auth.feature.verify.adapter.VerifyChannelListAdapter;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;
import com.garmetro.garvilix.AppBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;
import app.pay.verify.ui.VerifyManager;
import app.util4.MiscUtils;
import backend.StandInServer;
import backend.WalletRoutes;

/** The sign SDK's verify page as its manager shows it: the server's channels, cash ends the verify
 * at once, the bank card channel opens the card add page. */
@RunWith(RobolectricTestRunner.class)
public class VerifyDialogFragmentTest {

    /** What the verify's caller hears: "success 153 " or "failure 128 -4". */
    public static final class Heard implements VerifyCallback {
        public final List<String> answers = new ArrayList<>();

        @Override
        public void onSuccess(int requestCode, String payload) {
            answers.add("success " + requestCode + " " + payload);
        }

        @Override
        public void onFailure(int requestCode, int code) {
            answers.add("failure " + requestCode + " " + code);
        }
    }

    @Rule
    public final AppBackend.HostRule backend = new AppBackend.HostRule(WalletRoutes::clear);
    private final Heard heard = new Heard();

    /** The verify page as VerifyManager shows it over the backend.host, once the server's channels came. */
    public static VerifyDialogFragment show(FragmentActivity host, boolean cash, VerifyCallback callback) throws Exception {
        VerifyDialogFragment page = start(host, cash, callback);
        AppBackend.await("the channels", () -> page.btnOpen.getVisibility() == View.VISIBLE);
        return page;
    }

    /** The verify page as VerifyManager shows it over host, as it first comes. */
    private static VerifyDialogFragment start(FragmentActivity host, boolean cash, VerifyCallback callback) {
        // the open button's fast-click guard is one clock for the process: a tap of an earlier test
        // must not count
        MiscUtils.lastClickTime = 0;
        VerifyParam param = new VerifyParam();
        param.productLine = 3;
        param.isSupportCash = cash;
        param.estimatePrice = 1200;
        new VerifyManager().startVerify(host, param, callback);
        shadowOf(Looper.getMainLooper()).idle();
        VerifyDialogFragment page = (VerifyDialogFragment) host.getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment");
        assertNotNull(page);
        return page;
    }

    /** A tap on a row of one of the page's channel lists. */
    public static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 800);
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull(row);
        row.performClick();
    }

    /** The page over host with the online channel at row chosen and its open button tapped. */
    public static VerifyDialogFragment openChannel(FragmentActivity host, VerifyCallback callback, int row) throws Exception {
        VerifyDialogFragment page = show(host, false, callback);
        tapRow(page.recyclerOnline, row);
        page.btnOpen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void cashChosenByDefaultEndsTheVerify() throws Exception {
        VerifyDialogFragment page = show(backend.host, true, heard);
        assertEquals("Cash", page.tvTitleCash.getText().toString());
        assertEquals(View.VISIBLE, page.layoutCash.getVisibility());
        // the estimate went with the query: the server's cash line names it; the online list has no choice
        assertTrue(page.tvDescCash.getText().toString(), page.tvDescCash.getText().toString().contains("1200"));
        assertEquals(0, ((VerifyChannelListAdapter) page.recyclerOnline.getAdapter()).getSelectedChannelId());
        page.btnOpen.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("success 153 "), heard.answers);
        assertNull(backend.host.getSupportFragmentManager().findFragmentByTag("VerifyDialogFragment"));
    }

    @Test
    public void withoutTheServerThePageShowsTheNetworkErrorAndRetryLoadsTheChannels() throws Exception {
        StandInServer.stop();
        VerifyDialogFragment page = start(backend.host, false, heard);
        AppBackend.await("the network error", () -> page.layoutNetworkError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.layoutMain.getVisibility());

        // the server back: retry asks again and the channels show
        AppBackend.stop();
        AppBackend.start();
        page.getView().findViewById(com.didi.payment.auth.R.id.tv_retry).performClick();
        AppBackend.await("the channels", () -> page.btnOpen.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.layoutNetworkError.getVisibility());
        assertEquals(View.VISIBLE, page.layoutMain.getVisibility());
        assertEquals(List.of(), heard.answers);
    }

    @Test
    public void theBankCardChannelOpensTheCardAddPage() throws Exception {
        openChannel(backend.host, heard, 2);
        AppBackend.await("the card add page", () -> shadowOf(backend.host).peekNextStartedActivity() != null);
        Intent started = shadowOf(backend.host).getNextStartedActivity();
        assertEquals(CreditCardAddActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(List.of(), heard.answers);
    }
}
