/*
 * Part of the wallet's payment-code module (outside code, written from its caller
 * DidipayQrPayActivity): the payment code page's presenter. It asks the wallet's code server
 * (the backend stand-in) for the code and the signed-in user's cards (the request carries the
 * user's token and uid), shows them on DidipayQrPayView, asks again whenever the page comes back to the front, opens the card choice on a card tap and the
 * trade details (a wallet web page) on the trade entry; a
 * refused answer is shown in a dialog whose button closes the page. Answers that come after the
 * page stopped are dropped.
 */
package shared.common.pay.qrcode.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.didi.didipay.R;
import com.didi.didipay.pay.DidipayAPI;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.qrcode.model.QrCodeInfo;
import com.didi.didipay.qrcode.view.DidipayQrCardActivity;
import com.didi.didipay.qrcode.view.DidipayQrPayView;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;

import base.util.CommonParamsUtil;
import shared.common.pay.base.net.HttpCallback;
import shared.common.pay.base.net.http.HttpManager;
import shared.common.pay.qrcode.view.IQrPayView;
import shared.common.pay.qrcode.view.dialog.SingleButtonListener;
import shared.common.pay.util.helper.MainThreadUtil;

public class QrPayPresenter implements PayCallBack {

    /** The wallet's payment code server. */
    public static final String SERVER = "https://pay.example/web_wallet/passenger/qrcode";
    public static final int REQUEST_CARD = 0x51;

    private final FragmentActivity activity;
    private IQrPayView view;
    private QrCodeInfo info;
    private boolean inFront;

    public QrPayPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        view = new DidipayQrPayView(activity);
        view.setPayCallBack(this);
        view.showLoading();
    }

    public View getView() {
        return view.getView();
    }

    /** Each time the page is in front the code is asked for again (a code is used once). */
    public void onResume() {
        inFront = true;
        load();
    }

    public void onRestart() {
        view.showLoading();
    }

    public void onStop() {
        inFront = false;
    }

    public void onDestroy() {
        inFront = false;
    }

    public void onBackPressed() {
        inFront = false;
    }

    /** A card chosen on the card page: the code of that card is asked for. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CARD && resultCode == Activity.RESULT_OK && inFront) {
            view.showLoading();
            load();
        }
    }

    private void load() {
        HttpManager.getInstance().get(SERVER + "/info", null, new HashMap<>(CommonParamsUtil.getUserParams(activity)), new HttpCallback() {
            @Override
            public void onSuccess(JSONObject answer, Object... args) {
                JSONObject data = answer.optJSONObject("data");
                QrCodeInfo got = data == null ? null : new Gson().fromJson(data.toString(), QrCodeInfo.class);
                MainThreadUtil.post(() -> show(got, answer.optString("errmsg")));
            }

            @Override
            public void onFailure(JSONObject error) {
                MainThreadUtil.post(() -> show(null, error.optString("errmsg")));
            }
        });
    }

    private void show(QrCodeInfo got, String error) {
        if (!inFront) {
            return;
        }
        if (got == null || got.qr_code == null) {
            view.showSingleDialog(error, activity.getString(android.R.string.ok),
                    (SingleButtonListener) activity::finish);
            return;
        }
        info = got;
        view.showQrCodeInfo(got);
        view.showContent();
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onBankCardClick() {
        if (info == null) {
            return;
        }
        Intent intent = new Intent(activity, DidipayQrCardActivity.class);
        intent.putExtra(DidipayQrCardActivity.EXTRA_QR_PARAMS, info);
        activity.startActivityForResult(intent, REQUEST_CARD);
    }

    /** The trade details are a page of the wallet's site, shown in the wallet's web page. */
    @Override
    public void onTradeClick() {
        DidipayPageSDK.openNativeWeb(activity, SERVER + "/trades", DidipayAPI.getToken(),
                Collections.singletonMap("title", activity.getString(R.string.didipay_qrcode_trades)), null);
    }
}
