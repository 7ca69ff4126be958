/*
 * Part of the wallet's payment-code module (outside code, written from its caller
 * DidipayQrCardActivity): the card choice under the payment code. It lists the cards of the code
 * info it is given (the default one marked); a tap sends the choice to the wallet's code server
 * (the backend stand-in) and, once it is taken, closes the page with RESULT_OK so the code page
 * asks for the code of that card. A refused choice is shown and the page stays.
 */
package shared.common.pay.qrcode.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.didipay.qrcode.model.QrCardInfo;
import com.didi.didipay.qrcode.model.QrCodeInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import base.util.CommonParamsUtil;
import shared.common.pay.base.net.HttpCallback;
import shared.common.pay.base.net.http.HttpManager;
import shared.common.pay.util.helper.MainThreadUtil;

public class QrCardPresenter {

    private final FragmentActivity activity;
    private LinearLayout view;
    private TextView message;
    private boolean open;

    public QrCardPresenter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        open = true;
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(0xFFFFFFFF);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        message = new TextView(activity);
        view.addView(message);
    }

    /** Lists the cards of the info; without info or cards the page says so. */
    public void update(QrCodeInfo info) {
        view.removeViews(1, view.getChildCount() - 1);
        if (info == null || info.bank_card_list == null || info.bank_card_list.isEmpty()) {
            message.setText("暂无银行卡");
            return;
        }
        message.setText("选择付款银行卡");
        for (QrCardInfo card : info.bank_card_list) {
            TextView row = new TextView(activity);
            row.setText(card.is_default ? card.getCardName() + "  \u2713" : card.getCardName());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * activity.getResources().getDisplayMetrics().density));
            row.setOnClickListener(v -> choose(card));
            view.addView(row);
        }
    }

    public View getView() {
        return view;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the card page starts no page of its own; nothing comes back to it
    }

    public void onDestroy() {
        open = false;
    }

    public void onBackPressed() {
        open = false;
    }

    private void choose(QrCardInfo card) {
        Map<String, Object> body = new HashMap<>(CommonParamsUtil.getUserParams(activity));
        body.put("tail_number", card.tail_number);
        HttpManager.getInstance().post(QrPayPresenter.SERVER + "/card/default", null, body, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject answer, Object... args) {
                int errno = answer.optInt("errno");
                String msg = answer.optString("errmsg");
                MainThreadUtil.post(() -> chosen(errno == 0, msg));
            }

            @Override
            public void onFailure(JSONObject error) {
                MainThreadUtil.post(() -> chosen(false, error.optString("errmsg")));
            }
        });
    }

    private void chosen(boolean taken, String msg) {
        if (!open) {
            return;
        }
        if (taken) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            message.setText(msg);
        }
    }
}
