/* Part of the pay SDK's web layer (outside code, written from its callers): opens a channel's sign
 * page in the pay SDK's web screen for a result, from the param's fragment (else its activity,
 * context) under its request code: the server's sign address with its params, signed at the back address, cancelled at the
 * cancel address. */
package app.pay.sdk.base.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.payment.base.view.webview.PayFusionWebActivity;
import com.didi.payment.base.view.webview.WebModel;

import lib.core.payment.base.actionsheet.ActionSheetParam;

public final class ActionSheet {

    private ActionSheet() {
    }

    public static void open(ActionSheetParam param) {
        Activity from = param == null ? null : param.fragment != null ? param.fragment.getActivity() : param.context;
        if (from == null || TextUtils.isEmpty(param.url)) {
            return;
        }
        WebModel model = new WebModel();
        model.url = TextUtils.isEmpty(param.params) ? param.url : param.url + param.params;
        Intent intent = new Intent(from, PayFusionWebActivity.class)
                .putExtra(PayFusionWebActivity.EXTRA_WEB_MODEL, model)
                .putExtra(PayFusionWebActivity.EXTRA_BACK_URL, param.backUrl)
                .putExtra(PayFusionWebActivity.EXTRA_CANCEL_URL, param.cancelUrl);
        if (param.fragment != null) {
            param.fragment.startActivityForResult(intent, param.requestCode);
        } else {
            from.startActivityForResult(intent, param.requestCode);
        }
    }
}
