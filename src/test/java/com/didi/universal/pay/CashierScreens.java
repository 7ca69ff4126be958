package com.didi.universal.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.didi.universal.pay.onecar.R;
import com.didi.universal.pay.onecar.UniversalPayAPI;
import com.didi.universal.pay.onecar.manager.IUniversalPayPsngerManager;
import com.garmetro.garvilix.AppBackend;
import com.didi.universal.pay.onecar.view.UniversalPayMethodView;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;
import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPaymentActivity;
import com.didi.universal.pay.onecar.view.act.UniversalPrePayActivity;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import backend.PayRoutes;
import backend.StandInServer;

/** What the cashier tests share: the stand-in around each test, an order's pay params, waiting for its answer on the main looper, a channel row by its name,
 * a shown text, the Hummer pages a cashier screen runs and the cashier a pay call opens. */
public final class CashierScreens {

    private CashierScreens() {
    }

    /** A rule that starts the stand-in and points the app at it before each test, and clears its pay routes and stops it after. */
    public static ExternalResource backend() {
        return backend(PayRoutes::clear);
    }

    /** As backend(), clearing the given routes after each test. */
    public static ExternalResource backend(Runnable clearRoutes) {
        return AppBackend.around(() -> System.setProperty("garvilix.backend", StandInServer.start(0)), () -> {
            clearRoutes.run();
            StandInServer.stop();
            System.clearProperty("garvilix.backend");
        });
    }

    /** A cashier page as the SDK's page would be: asks the backend for the state of the order its pay
     * params name under orderKey, and tells the screen (paid: code 1 with no message; else code 3 with
     * the backend's message; the order in extra). */
    public static String statusPage(String orderKey) {
        return "var oid = payParam.get('" + orderKey + "');\n"
                + "UPNetwork.get({baseURL: UPContext.baseURL(1, 0), path: '/universal/pay/queryPayStatus', body: {oid: oid}},\n"
                + "  function (r) { var d = JSON.parse(r).data;\n"
                + "    notifyNative({code: d.pay_status == 1 ? 1 : 3, msg: d.pay_status == 1 ? '' : d.status_msg, extra: {oid: oid}}); },\n"
                + "  function (e) { notifyNative({code: 3, msg: 'failed'}); });\n";
    }

    /** Writes the page under each name (NAME.js) into the folder and points the Hummer screens at it (hummer.pages). */
    public static void hummerPages(File folder, String page, String... names) throws IOException {
        for (String name : names) {
            try (FileWriter w = new FileWriter(new File(folder, name + ".js"))) {
                w.write(page);
            }
        }
        System.setProperty("hummer.pages", folder.getPath());
    }

    /** The cashier a pay call opened from its host: the dispatch screen the host started, and the payment screen that one opened. */
    public static final class Opened {
        public final ShadowActivity.IntentForResult dispatchIntent;
        public final UniversalDispatchActivity dispatch;
        public final ShadowActivity.IntentForResult cashierIntent;
        public final UniversalPaymentActivity cashier;
        public final View view;

        public Opened(Activity host) {
            dispatchIntent = shadowOf(host).getNextStartedActivityForResult();
            assertEquals(UniversalDispatchActivity.class.getName(), dispatchIntent.intent.getComponent().getClassName());
            dispatch = Robolectric.buildActivity(UniversalDispatchActivity.class, dispatchIntent.intent).setup().get();
            cashierIntent = shadowOf(dispatch).getNextStartedActivityForResult();
            cashier = Robolectric.buildActivity(UniversalPaymentActivity.class, cashierIntent.intent).setup().get();
            view = ((UniversalPsngerPaymentView) cashier.paymentView).getView();
        }

        /** Picks WeChat Pay and pays; waits for the stand-in's unpaid answer. */
        public void payUnpaid() throws InterruptedException {
            await(() -> text(view, "微信支付") != null);
            text(view, "微信支付").performClick();
            TextView pay = view.findViewById(R.id.universal_psnger_payment_btn);
            await(pay::isEnabled);
            pay.performClick();
            await(() -> text(view, "订单未支付") != null);
        }

        /** Hands the closed cashier's result to the dispatch screen, and the dispatch screen's to the host. */
        public void answer(Activity host) {
            ShadowActivity cashierShadow = shadowOf(cashier);
            shadowOf(dispatch).receiveResult(cashierIntent.intent, cashierShadow.getResultCode(), cashierShadow.getResultIntent());
            ShadowActivity dispatchShadow = shadowOf(dispatch);
            shadowOf(host).receiveResult(dispatchIntent.intent, dispatchShadow.getResultCode(), dispatchShadow.getResultIntent());
        }
    }

    /** The pay params of an order with its amount, as a business hands them to the cashier. */
    public static UniversalPayParams order(String oid, String amount) {
        UniversalPayParams params = new UniversalPayParams();
        params.oid = oid;
        params.params = new HashMap<>();
        params.params.put("amount", amount);
        return params;
    }

    /** The prepay cashier of an order, opened through the cashier's dispatch route. */
    public static UniversalPrePayActivity prepay(UniversalPayParams params) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        params.isPrepay = true;
        assertTrue(sdk.router.api.Router.open(app, (sdk.router.request.RouteRequest) sdk.router.api.Router
                .build("/cashier/universalpay/dispatch").putExtra("universal_pay_params", params)));
        UniversalDispatchActivity dispatch = Robolectric.buildActivity(UniversalDispatchActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        return Robolectric.buildActivity(UniversalPrePayActivity.class,
                shadowOf(dispatch).getNextStartedActivityForResult().intent).setup().get();
    }

    /** A page's pay callback; the tests read the screens, not this answer. */
    public static final IUniversalPayPsngerManager.ResultCallBack NO_ANSWER = new IUniversalPayPsngerManager.ResultCallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onCancel() {
        }
    };

    /** The guaranty cashier as the pay bridge's guarantyPay opens it: a trade id, straight to this screen. */
    public static UniversalPrePayActivity guaranty(String outTradeId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UniversalPayParams params = new UniversalPayParams();
        params.outTradeId = outTradeId;
        UniversalPayAPI.startGuarantyActivity(caller, params, NO_ANSWER);
        return Robolectric.buildActivity(UniversalPrePayActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        AppBackend.await("the cashier", done, Duration.ofMillis(100));
    }

    public static View row(UniversalPayMethodView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The shown text view reading text under root, or null. */
    public static TextView text(View root, String text) {
        return (TextView) AppBackend.find(root, view -> view instanceof TextView
                && text.contentEquals(((TextView) view).getText()) && view.isShown());
    }
}
