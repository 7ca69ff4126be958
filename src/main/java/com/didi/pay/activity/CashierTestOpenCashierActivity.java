/*
 * Launches cashier flows for manual testing. onCreate initializes JsBundleLoader, registers four
 * cashier script bundles and restores the old-cashier switch. The click handlers read order id,
 * token and sign from the text fields. goTravel always uses the travel cashier API. goGeneral and
 * goPrepay go through startCashier, which uses the stored switch to choose between the old Intent
 * or router flow and the UniversalPayAPI flow. Each result that reaches a callback with data ends
 * in a Toast.
 */
package com.didi.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.didi.api.UniversalPayAPI;
import com.didi.cons.util.UniversalPayParamsAPI;
import com.didi.pay.R;
import com.didi.universal.pay.onecar.view.act.UniversalDispatchActivity;
import com.google.gson.Gson;

import lib.common.login.api.UserManager;
import lib.common.pay.callback.PayCallback;
import lib.common.paybase.bundle.JsBundleLoader;
import lib.common.paycore.base.result.ActivityResultHelper;
import lib.shared.pay.base.util.SpUtil;
import lib.common.router.callback.RouteCallback;
import lib.common.router.callback.RouteException;
import lib.common.router.core.Router2;

import java.util.HashMap;

public class CashierTestOpenCashierActivity extends FragmentActivity {


    public static final String KEY_OLD_TEST_OPEN = "sp_key_old_test_open";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashier_test_open_config);

        // Initialized before any bundle is registered; each register call pairs an id string with
        // a bundle type constant and a JsBundles.cashier asset path.
        JsBundleLoader.init(this);

        JsBundleLoader.register(this, "463581", JsBundleLoader.BUNDLE_TRAVEL, "JsBundles.cashier/travel");
        JsBundleLoader.register(this, "637415", JsBundleLoader.BUNDLE_NET_CAR, "JsBundles.cashier/netcar");
        JsBundleLoader.register(this, "591836", JsBundleLoader.BUNDLE_GENERAL, "JsBundles.cashier/general");
        JsBundleLoader.register(this, "613895", JsBundleLoader.BUNDLE_PREPAY, "JsBundles.cashier/prepay");

        // Uses its own key, KEY_OLD_TEST_OPEN, which defaults to off, so the UniversalPayAPI flow
        // is used until the box is checked.
        boolean testOld = SpUtil.getBoolean(this, KEY_OLD_TEST_OPEN, false);
        CheckBox checkBoxOld = (CheckBox) findViewById(R.id.cashier_test_config_old_c);
        checkBoxOld.setChecked(testOld);
        checkBoxOld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SpUtil.putBoolean(CashierTestOpenCashierActivity.this, KEY_OLD_TEST_OPEN, isChecked);
            }
        });
    }

    public void goGeneral(View view) {
        // 0 selects the general cashier in startCashier; any other value selects prepay.
        startCashier(0);
    }

    public void goPrepay(View view) {
        startCashier(1);
    }

    public void goTravel(View view) {
        // Fields are read at click time, so edits made after the screen opens are used.
        String oidStr = ((EditText) findViewById(R.id.cashier_test_config_openorder_tv)).getText().toString().trim();
        String tokenStr = ((EditText) findViewById(R.id.cashier_test_config_opentoken_tv)).getText().toString().trim();
        String sign = ((EditText) findViewById(R.id.cashier_test_config_sign_tv)).getText().toString().trim();

        final UniversalPayParamsAPI param = new UniversalPayParamsAPI();
        // The sign field is sent as wxAppid and the order id as oid; startCashier sends the order
        // id as outTradeId instead.
        param.wxAppid = sign;
        param.oid = oidStr;
        // An empty token field falls back to the logged-in user's token.
        param.outToken = TextUtils.isEmpty(tokenStr) ? UserManager.getUserInfo().getToken() : tokenStr;

        UniversalPayAPI.startTravelCashier(this, param, new PayCallback() {
            @Override
            public void onResult(int code, String msg, HashMap<String, Object> result) {
                String tip = "";
                // Code 1 means success, 3 failure and anything else cancel, but a non-empty msg is
                // always shown instead; for example, code 3 with no msg shows 支付失败 (payment
                // failed).
                switch (code) {
                    case 1:
                        tip = TextUtils.isEmpty(msg) ? "支付成功" : msg;
                        break;
                    case 3:
                        tip = TextUtils.isEmpty(msg) ? "支付失败" : msg;
                        break;
                    default:
                        tip = TextUtils.isEmpty(msg) ? "支付取消" : msg;
                        break;
                }
                Toast.makeText(CashierTestOpenCashierActivity.this, tip, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * from is 0 for general and any other value for prepay. KEY_OLD_TEST_OPEN then chooses the old
     * path, either an Intent to UniversalDispatchActivity or the prepay route, or else the
     * UniversalPayAPI path.
     */
    private void startCashier(final int from) {

        String oidStr = ((EditText) findViewById(R.id.cashier_test_config_openorder_tv)).getText().toString().trim();
        String sign = ((EditText) findViewById(R.id.cashier_test_config_sign_tv)).getText().toString().trim();
        String tokenStr = ((EditText) findViewById(R.id.cashier_test_config_opentoken_tv)).getText().toString().trim();

        final UniversalPayParamsAPI param = new UniversalPayParamsAPI();
        param.wxAppid = sign;
        param.outTradeId = oidStr;
        // Same token fallback as goTravel.
        param.outToken = TextUtils.isEmpty(tokenStr) ? UserManager.getUserInfo().getToken() : tokenStr;

        boolean testOldOpen = SpUtil.getBoolean(this, KEY_OLD_TEST_OPEN, false);
        if (testOldOpen) {
            if (from == 0) {
                Intent intent = new Intent();
                // The params object goes into the Intent under universal_pay_params; the prepay
                // route uses the same key for a Gson JSON string instead.
                intent.putExtra("universal_pay_params", param);
                intent.setClass(this, UniversalDispatchActivity.class);
                ActivityResultHelper.with(this).startForResult(intent, new ActivityResultHelper.ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, Intent data) {
                        String tip = "";
                        // Only RESULT_OK reads the code extra, which defaults to 2 and so lands in
                        // the cancel branch. msg stays empty, so code 1 toasts 支付成功 (payment
                        // succeeded) and anything else 支付取消 (payment cancelled).
                        if (requestCode == Activity.RESULT_OK) {
                            int code = data.getIntExtra("code", 2);
                            String msg = "";
                            switch (code) {
                                case 1:
                                    tip = TextUtils.isEmpty(msg) ? "支付成功" : msg;
                                    break;
                                default:
                                    tip = TextUtils.isEmpty(msg) ? "支付取消" : msg;
                                    break;
                            }
                        } else {
                            // tip is still empty here, so a non-OK result always toasts 支付取消.
                            tip = TextUtils.isEmpty(tip) ? "支付取消" : tip;
                        }

                        Toast.makeText(CashierTestOpenCashierActivity.this, tip, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // isPrepay is set before serializing so that the JSON carries it.
                param.isPrepay = true;
                String jsonParam = new Gson().toJson(param);
                Router2.build("/cashier/universal/prepay")
                        .putExtra("universal_pay_params", jsonParam)
                        .start(this, new RouteCallback.ResultCallback(){

                            @Override
                            public void onActivityResult(int resultCode, @Nullable Intent data) {
                                // A null result Intent shows no toast at all.
                                if (data != null) {
                                    int code = 0;
                                    String message = "", extraMsg = "";
                                    if (resultCode == Activity.RESULT_OK) {
                                        // A missing code defaults to 2, which with no msg toasts
                                        // 支付取消.
                                        code = data.getIntExtra("code", 2);
                                        message = data.getStringExtra("msg");
                                        extraMsg = data.getStringExtra("extra");
                                        if (TextUtils.isEmpty(message)) {
                                            // the cashier's code tells success (1) from cancel, as for the general cashier
                                            message = code == 1 ? "支付成功" : "支付取消";
                                        }
                                    } else {
                                        // message is never filled on a non-OK result, so it always
                                        // toasts 支付取消.
                                        if (TextUtils.isEmpty(message)) {
                                            message = "支付取消";
                                        }
                                    }

                                    Toast.makeText(CashierTestOpenCashierActivity.this, message, Toast.LENGTH_SHORT).show();

                                }
                            }

                            @Override
                            public void onError(@NonNull RouteException e) {
                                // Routing errors get only the base callback's handling and show no
                                // toast.
                                super.onError(e);
                            }
                        });

            }
        } else {
            // Both UniversalPayAPI callbacks use the same code-to-toast mapping as goTravel.
            if (from == 0) {
                UniversalPayAPI.startGeneralCashier(this, param, new PayCallback() {
                    @Override
                    public void onResult(int code, String msg, HashMap<String, Object> result) {
                        String tip = "";
                        switch (code) {
                            case 1:
                                tip = TextUtils.isEmpty(msg) ? "支付成功" : msg;
                                break;
                            case 3:
                                tip = TextUtils.isEmpty(msg) ? "支付失败" : msg;
                                break;
                            default:
                                tip = TextUtils.isEmpty(msg) ? "支付取消" : msg;
                                break;
                        }
                        Toast.makeText(CashierTestOpenCashierActivity.this, tip, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                UniversalPayAPI.startPrepayCashier(this, param, new PayCallback() {
                    @Override
                    public void onResult(int code, String msg, HashMap<String, Object> result) {
                        String tip = "";
                        switch (code) {
                            case 1:
                                tip = TextUtils.isEmpty(msg) ? "支付成功" : msg;
                                break;
                            case 3:
                                tip = TextUtils.isEmpty(msg) ? "支付失败" : msg;
                                break;
                            default:
                                tip = TextUtils.isEmpty(msg) ? "支付取消" : msg;
                                break;
                        }
                        Toast.makeText(CashierTestOpenCashierActivity.this, tip, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
