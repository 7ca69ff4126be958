/*
 * Receives WeChat open SDK callbacks in a host activity and finishes that activity in both
 * handlers. A request becomes an identity check: its openId goes with the selected channel id and
 * scene 1 to the presenter's onFailure. That openId is replaced by the openid field of a
 * ShowMessageFromWX message's messageExt JSON when that parses. Responses are not read.
 */
package app.verify.listener;

import android.app.Activity;

import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import app.pay.verify.view.VerifyContract;
import app.wxapi.WxEventHandler;

import org.json.JSONObject;

/**
 * 微信请求处理
 */
public class WxResponseHandler implements WxEventHandler {

    public final VerifyDialogFragment fragment;

    public WxResponseHandler(VerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReq(BaseReq req, Activity activity) {
        // A null request finishes the activity without calling the presenter.
        if (req == null) {
            activity.finish();
            return;
        }
        String openId = req.openId;
        int channelId = VerifyDialogFragment.getSelectedChannelId(fragment);
        if (req instanceof ShowMessageFromWX.Req) {
            ShowMessageFromWX.Req showMessageReq = (ShowMessageFromWX.Req) req;
            if (showMessageReq != null) {
                WXMediaMessage wxMsg = showMessageReq.message;
                if (wxMsg != null) {
                    String messageExt = wxMsg.messageExt;
                    if (messageExt != null) {
                        // If messageExt is not JSON or lacks openid, the exception is printed and
                        // req.openId is kept.
                        try {
                            JSONObject extJson = new JSONObject(messageExt);
                            openId = extJson.getString("openid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        VerifyContract.VerifyPresenter presenter = VerifyDialogFragment.getPresenter(fragment);
        presenter.onFailure(channelId, 1, openId);
        activity.finish();
    }

    @Override
    public void onResp(BaseResp resp, Activity activity) {
        activity.finish();
    }

}
