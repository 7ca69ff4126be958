/*
 * Handles the result of the SDK's masked-number fetch started by preGetPhoneInfo. It updates the
 * helper's shared state, notifies the caller's callback and then the helper's phone listener, and
 * reports tracking events. On success, the converted model is stored before the callback runs, so
 * the callback can read it. Both outcomes clear the helper's in-flight flag, but only after the
 * callbacks have run.
 */
package app.onekey.ali;

import com.alibaba.fastjson.JSON;
import com.mobile.auth.gatewayauth.OnLoginPhoneListener;
import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;
import com.mobile.auth.gatewayauth.model.TokenRet;

import app.onekey.login.base.TrackEvent;
import app.thirdparty.onekey.OneKeyPhoneCallback;

/*
 * 阿里预取手机号回调类
 */
public class PreGetPhoneListener implements OnLoginPhoneListener {
    public final OneKeyAliLoginHelper helper;
    public final OneKeyPhoneCallback preCallback;

    public PreGetPhoneListener(OneKeyAliLoginHelper helper, OneKeyPhoneCallback preCallback) {
        this.helper = helper;
        this.preCallback = preCallback;
    }

    @Override
    public void onGetFailed(final String msg) {
        helper.log("preGetPhoneInfo fail:" + msg);
        if (preCallback != null) {
            // The failure reaches preCallback before gettingPhone is cleared, so a fetch started
            // from inside this callback still sees the flag set and fails at once.
            preCallback.onFailure("ali:" + msg);
        }
        if (OneKeyAliLoginHelper.getPhoneListener(helper) != null) {
            OneKeyAliLoginHelper.getPhoneListener(helper).onFinish();
        }
        OneKeyAliLoginHelper.clearGettingPhone(helper, false);
        TokenRet tokenRet;
        String errno;
        // The error message is parsed as TokenRet JSON. A null result reports the code as
        // "unKnown", in both events below.
        tokenRet = JSON.parseObject(msg, TokenRet.class);

        if (tokenRet != null) {
            errno = tokenRet.getCode();
        } else {
            errno = "unKnown";
        }
        new TrackEvent("pub_one_key_get_phone_result_bt")
                .put("phone_result", errno)
                .report(helper);

        new TrackEvent("pub_one_click_login_prefetch_numberwrg_sw")
                .put("errno", errno)
                .put("prefetch_number", 1)
                .report(helper);

    }

    @Override
    public void onGetLoginPhone(LoginPhoneInfo loginPhoneInfo) {
        // A null LoginPhoneInfo stores a null model, so hasLoginPhone stays false and the next
        // login() fetches again.
        OneKeyAliLoginHelper.setLoginPhoneModel(helper, OneKeyAliLoginHelper.convertPhoneInfo(helper, loginPhoneInfo));
        helper.log("preGetPhoneInfo success");

        if (preCallback != null) {
            preCallback.onSuccess(OneKeyAliLoginHelper.getLoginPhoneModel(helper));
        }
        if (OneKeyAliLoginHelper.getPhoneListener(helper) != null) {
            OneKeyAliLoginHelper.getPhoneListener(helper).onFinish();
        }
        OneKeyAliLoginHelper.setGettingPhone(helper, false);
        // Clearing this flag lets the next login() use the fetched number for a token without
        // fetching again.
        OneKeyAliLoginHelper.setPhoneUse(helper, false);
        new TrackEvent("pub_one_key_get_phone_result_bt").put("phone_result", "success").report(helper);
        new TrackEvent("pub_one_click_login_prefetch_numberok_sw")
                .put("prefetch_number", 1)
                .report(helper);
    }
}
