/*
 * Receives a payment request under the universal_pay_params extra, either as a UniversalPayParams
 * object or as its JSON text, turns it into the object form, and starts one cashier screen. The
 * choice depends on the prepay flag, the new-pay-view and trip flags, and several remote toggles.
 * Each launch path registers a result callback that copies the cashier's result code and data onto
 * this activity and then finishes it, so the caller gets the cashier's result as this activity's
 * own. payParams is set once in onCreate and read later by launchGeneralHummer and trackEvent.
 */
package com.didi.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.drouter.annotation.Router;
import com.didi.drouter.annotation.Service;
import com.didi.pay.R;
import com.didi.raven.RavenSdk;
import com.didi.universal.pay.sdk.model.UniversalPayParams;
import com.didichuxing.omega.sdk.common.utils.JsonUtil;
import com.didi.didipay.pay.util.OmegaUtils;
import com.google.gson.Gson;

import shared.core.config.remote.toggle.pay.HummerSwitch;
import shared.core.config.remote.toggle.pay.ToggleConfig;
import f.e.j0.b.l.PayLogger;
import shared.core.pay.common.result.ActivityResultHelper;
import shared.core.pay.common.result.ActivityResultHelper.ActivityResultCallback;
import shared.core.pay.common.track.PayErrorReporter;
import f.e.j0.d.q.ApiInitializer;
import shared.core.router.api.Router2;
import lib.common.router.callback.RouteCallback;
import lib.common.router.callback.RouteException;
import shared.core.service.cashier.CashierDispatchService;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Reads the universal_pay_params extra (either a UniversalPayParams object or its JSON string)
 * and dispatches to the prepay, general or travel cashier, passing the result back to the caller.
 */
@Router(path = "/cashier/universalpay/dispatch")
@Service(function = CashierDispatchService.class, alias = "CASHIER_DISPATCH_ACTIVITY")
public class UniversalDispatchActivity extends FragmentActivity implements CashierDispatchService {

    public static final String TAG = "UniversalDispatchActivity";

    /**
     * Parsed request; it stays null when the extra is missing or of an unknown type, and onCreate
     * then finishes before any branch reads it.
     */
    public UniversalPayParams payParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Router2 is set up before anything else because the native prepay and native travel
        // branches start their screens through it.
        Router2.init(getApplication());
        Bundle data = getIntent().getExtras();
        // With no extras there is nothing to dispatch, so the activity finishes and onCreate stops
        // here.
        if (finishIfNull(data)) {
            return;
        }
        Serializable dataObj = null;
        // A failure while reading the extra is logged and reported as RESPONSE_DATA_ERROR with
        // code 0; dataObj then stays null, so the next check finishes the activity.
        try {
            dataObj = data.getSerializable("universal_pay_params");
        } catch (Exception e) {
            PayLogger.error("UniversalPay", "UniversalDispatchActivity", "convert payParmObj failed");
            PayErrorReporter.create().setError("RESPONSE_DATA_ERROR", "convert payParmObj failed", "").setCode(0).setThrowable(e)
                    .report();
            e.printStackTrace();
        }
        if (finishIfNull(dataObj)) {
            return;
        }

        // The params may arrive as a JSON string; convert them back into the object form
        if (dataObj instanceof String) {
            String jsonString = (String) dataObj;
            if (TextUtils.isEmpty(jsonString)) {
                finish();
            }
            payParams = JsonUtil.objectFromJson(jsonString, UniversalPayParams.class);
            // The bundle entry is swapped for the parsed object, so later readers of this bundle
            // see the object form.
            data.remove("universal_pay_params");
            data.putSerializable("universal_pay_params", payParams);
        } else if (dataObj instanceof UniversalPayParams) {
            payParams = (UniversalPayParams) dataObj;
        }
        // Reached with payParams null when the extra was neither a String nor a
        // UniversalPayParams, or when parsing produced nothing.
        if (finishIfNull(payParams)) {
            return;
        }
        initRaven();

        // Prepay is decided first and ignores isNewPayView and isTrip; HummerSwitch alone picks
        // the Hummer or the native prepay screen.
        if (payParams.isPrepay) {
            if (HummerSwitch.isPrepayHummerEnabled()) {
                OmegaUtils.trackEvent("tech_paycard_prepay_hummer");
                Intent intent = new Intent();
                intent.putExtra("universal_pay_params", payParams);
                intent.setClass(this, HummerPrepayActivity.class);
                ActivityResultHelper.with(this).startForResult(intent, new ActivityResultCallback() {

                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        setResult(resultCode, data);
                        UniversalDispatchActivity.this.finish();
                    }
                });
                trackEvent("universal_dispatch_activity_prepay_hummer");
            } else {
                OmegaUtils.trackEvent("tech_paycard_prepay_native");
                // Unlike every other branch, the native prepay route receives the params as a Gson
                // JSON string, not as the object.
                Router2.build("/cashier/universal/prepay")
                        .putExtra("universal_pay_params", new Gson().toJson(payParams))
                        .start(this, new RouteCallback.ResultCallback() {
                            @Override
                            public void onActivityResult(int resultCode, @Nullable Intent data) {
                                setResult(resultCode, data);
                                UniversalDispatchActivity.this.finish();
                            }

                            @Override
                            public void onResult(@NonNull RouteException e) {
                                super.onResult(e);
                            }
                        });
                trackEvent("universal_dispatch_activity_prepay_native");
            }
        } else {
            // New pay view, or a trip order with the new travel cashier switched on
            boolean isTravelCashier = payParams.isNewPayView || (payParams.isTrip && isNewTravenCshierEnabled());
            if (isTravelCashier) {
                // Only the exact remote value "1" selects the Hummer travel cashier; a missing
                // value defaults to "0" and the native one-car screen.
                if ("1".equals(ToggleConfig.getParam("unipay_h5_open_hummer_cashier_android", "enable", "0"))) {

                    Intent intent = new Intent(this, HummerPayActivity.class);
                    intent.putExtra("universal_pay_params", payParams);
                    ActivityResultHelper.with(this).startForResult(intent, new ActivityResultCallback() {

                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            setResult(resultCode, data);
                            UniversalDispatchActivity.this.finish();
                        }
                    });
                    trackEvent("universal_dispatch_activity_travel_hummer");
                } else {
                    Router2.build("/activity/universalonecaractivity")
                            .putExtra("universal_pay_params", payParams)
                            .start(this, new RouteCallback.ResultCallback() {
                                @Override
                                public void onActivityResult(int resultCode, Intent data) {
                                    setResult(resultCode, data);
                                    UniversalDispatchActivity.this.finish();
                                }
                            });
                    trackEvent("universal_dispatch_activity_travel_native");
                }
            } else {
                // Example: isPrepay false, isNewPayView false, isTrip true, new travel toggle "0",
                // general Hummer switch on. The travel test fails, the new travel toggle is off,
                // and the Hummer switch test fails on isTrip, so the native general cashier opens.
                boolean isOpenHummerGeneralCashier = HummerSwitch.isGeneralHummerEnabled();
                // Reaching this test with the new travel toggle on means isTrip is false, since a
                // trip order would have taken the travel branch, so such orders go to the general
                // Hummer cashier.
                if (isNewTravenCshierEnabled()) {
                    launchGeneralHummer();
                } else if (isOpenHummerGeneralCashier && !payParams.isTrip) {
                    launchGeneralHummer();

                } else {
                    OmegaUtils.trackEvent("tech_paycard_genaral_native");
                    // The native general cashier is started by implicit action, so it opens
                    // whichever activity declares that action.
                    Intent intent = new Intent("com.didi.universal.general");
                    intent.putExtra("universal_pay_params", payParams);
                    ActivityResultHelper.with(this).startForResult(intent, new ActivityResultCallback() {

                        @Override
                        public void onActivityResult(int resultCode, Intent data) {
                            setResult(resultCode, data);
                            UniversalDispatchActivity.this.finish();
                        }
                    });
                    trackEvent("universal_dispatch_activity_general_native");
                }
            }
        }


        // Runs after whichever branch launched, so this activity slides in from the bottom with no
        // exit animation.
        overridePendingTransition(R.anim.bottom_in_2, 0);

    }

    /**
     * Only the exact value "1" counts as on; a missing value defaults to "0".
     */
    private boolean isNewTravenCshierEnabled() {
        return "1".equals(ToggleConfig.getParam("cashier_common_config",
                "new_traven_cashier_loveoad", "0"));
    }

    /**
     * Shared by both general Hummer cases in onCreate; it passes the params object and relays the
     * result before finishing.
     */
    private void launchGeneralHummer() {
        OmegaUtils.trackEvent("tech_paycard_genaral_hummer");
        Intent intent = new Intent();
        intent.putExtra("universal_pay_params", payParams);
        intent.setClass(this, HummerGeneralPayActivity.class);
        ActivityResultHelper.with(this).startForResult(intent, new ActivityResultCallback() {

            @Override
            public void onActivityResult(int resultCode, Intent data) {
                setResult(resultCode, data);
                UniversalDispatchActivity.this.finish();
            }
        });
        trackEvent("universal_dispatch_activity_general_hummer");
    }

    /**
     * Returns true after finishing so onCreate can return at once, because finish() alone does not
     * stop the rest of onCreate.
     */
    private boolean finishIfNull(Object object) {
        if (object == null) {
            finish();
        }
        return object == null;
    }

    private void initRaven() {
        ApiInitializer.init(getApplicationContext());
    }

    /**
     * oid and outTradeId become "error" when payParams is null or the field is empty; the whole
     * params object is attached as JSON, and the event is named after the chosen branch.
     */
    private void trackEvent(String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oid", payParams != null && !TextUtils.isEmpty(payParams.oid) ? payParams.oid : "error");
        params.put("outTradeId", payParams != null && !TextUtils.isEmpty(payParams.outTradeId) ? payParams.outTradeId : "error");

        Gson gson = new Gson();
        String ss = gson.toJson(payParams);
        params.put("param", ss);
        RavenSdk.getInstance().trackEvent("1190", type, params);
    }

}
