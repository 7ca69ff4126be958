/*
 * Runs H5 card binding. sign requests a sign URL, and WalletBindCallback passes the SignResult and
 * the caller's extra map to launchBindPage. launchBindPage opens DidipayWebActivity for result
 * with request code 169. The activity result returns through onResultCode, which maps one code to
 * success, three codes to -2 and ignores the rest.
 */
package pay.sign.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.web.DidipayWebActivity;
import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.payment.paymethod.server.bean.SignResult;

import base.util.CommonParamsUtil;
import paymethod.sign.callback.SignCompleteListener;
import app.pay.sdk.method.sign.flow.SignFlow;
import app.pay.sdk.method.util.WebUrlBuilder;

import java.util.Map;

/**
 * H5绑卡的签约流程类
 */
public class WalletBindFlow extends BaseSignFlow implements SignFlow {

    public Fragment fragment;

    public WalletBindFlow(Context context) {
        super(context);
        channelCode = 169;
    }

    @Override
    public void onResultCode(int resultCode) {
        // 131074 finishes with code 0 and a status query, while 0, 131073 and 131075 report -2.
        // Any other code leaves both the listener and the flow untouched.
        if (resultCode == 131074) {
            notifySuccess();
        } else if (resultCode == 0
                || resultCode == 131073
                || resultCode == 131075) {
            notifyFailure(-2, "");
        }
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam signParam, SignCompleteListener listener) {
        this.fragment = fragment;
        this.listener = listener;
        this.channelManager.requestSignUrl(signParam.channelId, signParam.bindType, new WalletBindCallback(this, signParam));
    }

    public static void deliverSignResult(WalletBindFlow flow, SignResult result, Map extra) {
        flow.launchBindPage(result, extra);
    }

    /**
     * 启动绑卡H5页
     */
    private void launchBindPage(@NonNull SignResult result, Map<String, String> extra) {
        String url = result.signUrl;
        // signParam is appended directly to signUrl with no separator: for example, p?a=1 and &b=2
        // give p?a=1&b=2. An empty or null signParam leaves the URL as it is.
        if (!TextUtils.isEmpty(result.signParam)) {
            url = url + "" + result.signParam;
        }
        // The extra map is added as URL parameters and is also passed whole as extInfo.
        url = WebUrlBuilder.appendParams(url, extra);

        DidipayWebParams params = new DidipayWebParams();
        params.pageType = PageType.BINDCARD;
        params.url = url;
        // The ticket is read from the common parameters under the key token.
        params.ticket = CommonParamsUtil.getParam(context, "token");
        params.extInfo = extra;

        Intent intent;
        intent = new Intent(context, DidipayWebActivity.class);
        intent.putExtra("didipay_extra_key_model", params);

        // fragment comes from sign, and the request code equals this flow's channel code, 169.
        fragment.startActivityForResult(intent, 169);
    }
}
