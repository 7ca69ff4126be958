/*
 * Runs the cashier's developer screens against StandInServer and PayRoutes, with
 * CashierScreens.hummerPages writing the pages into the rule's temporary folder before each test.
 * The settings activity stores each checkbox and order field through SpUtil as soon as it changes
 * and shows the stored values when opened again. The launch activity starts one of several cashier
 * activities for result. Each test opens the started activity with its intent, hands that
 * activity's result code and intent back to the launcher with receiveResult, and reads the toast
 * the launcher then shows. tearDown closes the screens opened through AppBackend and clears the
 * "hummer.pages" system property.
 */
package com.didi.pay.activity;

import com.garmetro.garvilix.AppBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.didi.pay.R;
import com.didi.universal.pay.CashierScreens;
import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.PayRoutes;
import backend.StandInServer;
import lib.shared.pay.base.util.SpUtil;

/** The cashier's developer screens: the settings screen keeps each setting and opens the launch
 * screen, which opens a Hummer cashier with the typed order and shows the cashier's answer. */
@RunWith(RobolectricTestRunner.class)
public class CashierTestScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        StandInServer.start(0);
        // Routes are cleared before each test because one test marks an order paid through
        // PayRoutes.setPaid.
        PayRoutes.clear();
        // The folder is made fresh by the TemporaryFolder rule for every test, so the pages
        // written here do not outlive the test.
        CashierScreens.hummerPages(folder.getRoot(), CashierScreens.statusPage("outTradeID"), "GeneralPayView");
    }

    @After
    public void tearDown() {
        AppBackend.closeScreens();
        System.clearProperty("hummer.pages");
    }

    @Test
    public void theSettingsScreenKeepsEachSettingAndOpensTheLaunchScreen() {
        CashierTestConfigActivity config = AppBackend.open(CashierTestConfigActivity.class, null).get();
        ((CheckBox) config.findViewById(R.id.cashier_test_config_mait_c)).setChecked(true);
        ((EditText) config.findViewById(R.id.cashier_test_config_order_tv)).setText(" o-9 ");
        // Nothing is pressed between typing and these reads, so each setting is saved on change,
        // and the order is saved trimmed: " o-9 " is stored as "o-9".
        assertTrue(SpUtil.getBoolean(config, CashierTestConfigActivity.KEY_MAIT_TEST, false));
        assertEquals("o-9", SpUtil.getString(config, CashierTestConfigActivity.KEY_ORDER, null));

        // A second instance shows the box ticked and "o-9" typed only because both were read back
        // from the stored settings.
        CashierTestConfigActivity again = AppBackend.open(CashierTestConfigActivity.class, null).get();
        assertTrue(((CheckBox) again.findViewById(R.id.cashier_test_config_mait_c)).isChecked());
        assertEquals("o-9", ((EditText) again.findViewById(R.id.cashier_test_config_order_tv)).getText().toString());

        // The open button only starts the launch activity; it is checked by the class named in the
        // started intent.
        again.findViewById(R.id.cashier_test_config_open).performClick();
        assertEquals(CashierTestOpenCashierActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGeneralCashierOpensWithTheTypedOrderAndItsAnswerShows() throws Exception {
        // The same order is paid twice: the first answer is the unpaid toast, and after
        // PayRoutes.setPaid the second is the success toast.
        assertEquals("订单未支付", payGeneral("o-5"));
        PayRoutes.setPaid("o-5");
        assertEquals("支付成功", payGeneral("o-5"));
    }

    @Test
    public void withTheOldOpenSetPrepayGoesByItsRouteWithTheOrderAsJson() {
        // With the old checkbox ticked, the prepay button starts UniversalPrePayActivity and
        // passes the params as a JSON string extra, read back below with Gson.
        CashierTestOpenCashierActivity launch = AppBackend.open(CashierTestOpenCashierActivity.class, null).get();
        ((CheckBox) launch.findViewById(R.id.cashier_test_config_old_c)).setChecked(true);
        ((EditText) launch.findViewById(R.id.cashier_test_config_openorder_tv)).setText("o-6");
        ((EditText) launch.findViewById(R.id.cashier_test_config_opentoken_tv)).setText("tok-6");
        launch.findViewById(R.id.cashier_test_open_prepay).performClick();

        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity.class.getName(),
                started.intent.getComponent().getClassName());
        UniversalPayParams params = new com.google.gson.Gson().fromJson(
                started.intent.getStringExtra("universal_pay_params"), UniversalPayParams.class);
        assertEquals("o-6", params.outTradeId);
        assertTrue(params.isPrepay);

        // the prepay cashier left by back hands its cancel (code 2) back, which shows as cancel
        com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity cashier = AppBackend.open(
                com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity.class, started.intent).get();
        cashier.onBackPressed();
        // Results are not delivered between these separately opened activities, so the cashier's
        // code and intent are handed to the launcher by hand. Idling the looper then lets the
        // launcher post its toast.
        shadowOf(launch).receiveResult(started.intent, shadowOf(cashier).getResultCode(), shadowOf(cashier).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheOldOpenSetGeneralGoesToTheDispatchScreenAndItsAnswerComesBack() throws Exception {
        CashierTestOpenCashierActivity launch = AppBackend.open(CashierTestOpenCashierActivity.class, null).get();
        ((CheckBox) launch.findViewById(R.id.cashier_test_config_old_c)).setChecked(true);
        ((EditText) launch.findViewById(R.id.cashier_test_config_openorder_tv)).setText("o-7");
        // With the old checkbox ticked, the general button goes to UniversalDispatchActivity,
        // whose params arrive as a serializable extra rather than JSON.
        launch.findViewById(R.id.cashier_test_open_general).performClick();

        // started through the pay SDK's result helper, whose router fragment keeps the callback
        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(UniversalDispatchActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("o-7", ((UniversalPayParams) started.intent.getSerializableExtra("universal_pay_params")).outTradeId);

        // the dispatch screen opens the payment cashier; closed, it hands its cancel back
        UniversalDispatchActivity dispatch = AppBackend.open(UniversalDispatchActivity.class, started.intent).get();
        ShadowActivity.IntentForResult cashier = shadowOf(dispatch).getNextStartedActivityForResult();
        assertEquals(com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity.class.getName(),
                cashier.intent.getComponent().getClassName());
        Activity payment = AppBackend.open(com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity.class,
                cashier.intent).get();
        payment.findViewById(com.didi.universal.pay.onecar.R.id.universal_psnger_payment_close).performClick();
        // The payment page may finish only after the close tap's work has run, so the test waits
        // for it before reading its result.
        com.didi.universal.pay.CashierScreens.await(payment::isFinishing);
        shadowOf(dispatch).receiveResult(cashier.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // On receiving the payment page's result the dispatch screen finishes, and its own result
        // is then passed one step further up to the launcher.
        assertTrue(dispatch.isFinishing());

        shadowOf(launch).receiveResult(started.intent, shadowOf(dispatch).getResultCode(), shadowOf(dispatch).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    /** Types the order, presses the general cashier button, runs the cashier opened; the toast shown. */
    private static String payGeneral(String oid) throws InterruptedException {
        // Without the old checkbox, the general button starts HummerGeneralPayActivity with the
        // typed order and token in serializable UniversalPayParams.
        CashierTestOpenCashierActivity launch = AppBackend.open(CashierTestOpenCashierActivity.class, null).get();
        ((EditText) launch.findViewById(R.id.cashier_test_config_openorder_tv)).setText(oid);
        ((EditText) launch.findViewById(R.id.cashier_test_config_opentoken_tv)).setText("tok-5");
        launch.findViewById(R.id.cashier_test_open_general).performClick();

        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(HummerGeneralPayActivity.class.getName(), started.intent.getComponent().getClassName());
        UniversalPayParams params = (UniversalPayParams) started.intent.getSerializableExtra("universal_pay_params");
        assertEquals(oid, params.outTradeId);
        assertEquals("tok-5", params.outToken);

        Activity cashier = AppBackend.open(HummerGeneralPayActivity.class, started.intent).get();
        // Polls up to 100 times, 50 ms apart (about 5 seconds), idling the main looper each time,
        // until the cashier sets a result intent. If none arrives, a null intent is passed on.
        for (int i = 0; i < 100 && shadowOf(cashier).getResultIntent() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent result = shadowOf(cashier).getResultIntent();
        shadowOf(launch).receiveResult(started.intent, shadowOf(cashier).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest toast is the launcher's reading of the result it just received.
        return ShadowToast.getTextOfLatestToast();
    }
}
