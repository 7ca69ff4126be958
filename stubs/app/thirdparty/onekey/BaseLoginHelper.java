/*
 * Stand-in for the carrier one-key SDK's helper (carrier sign-in can't be had): its number is the
 * SIM's, the setting phone.number (the start's -Dphone.number), where one of the three carriers
 * serves it (by the number's segment). Its model gives the number masked, the carrier and its
 * terms; a request for the number answers that model; the carrier's token for it is "carrier-" and
 * the number, which the carrier's gateway (the backend stand-in) takes. Without one, it has no
 * number, and a request for one answers "not available".
 */
package app.thirdparty.onekey;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

import com.didi.thirdpartylogin.base.OneKey;

import com.didi.thirdpartylogin.base.onekey.OneKeyLoginViewBase;

import app.login.store.LoginStore;
import app.thirdparty.ThirdPartyChannel;
import app.thirdparty.base.onekey.OneKeyPhoneListener;

public abstract class BaseLoginHelper {
    /** The carriers: name, the numbers' segments, the terms of its sign-in and their page. */
    private static final String[][] CARRIERS = {
            {"中国移动", "1(3[4-9]|4[78]|5[0-27-9]|7[28]|8[2-478]|9[578])\\d{8}", "中国移动认证服务条款",
                    "https://wap.cmpassport.com/resources/html/contract.html"},
            {"中国联通", "1(3[0-2]|4[56]|5[56]|6[67]|7[156]|8[56]|96)\\d{8}", "联通统一认证服务条款",
                    "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"},
            {"中国电信", "1(33|49|53|62|7[37]|8[019]|9[0139])\\d{8}", "天翼账号认证服务条款",
                    "https://e.189.cn/sdk/agreement/detail.do?appKey=E_189&hidetop=true&returnUrl="},
    };

    private OneKeyLoginViewBase loginView;

    /** The carrier serving the SIM's number (its row of CARRIERS), or null: no number, or no carrier's. */
    private static String[] carrier() {
        for (String[] carrier : CARRIERS) {
            if (System.getProperty("phone.number", "").matches(carrier[1])) {
                return carrier;
            }
        }
        return null;
    }

    /** The carrier's sign-in token for the SIM's number, or null without one. */
    public static String token() {
        return carrier() == null ? null : "carrier-" + System.getProperty("phone.number");
    }

    public abstract ThirdPartyChannel getChannel();

    /** The one-key sign-in screen's view, on the application's context: one while its screen lasts. */
    public OneKeyLoginViewBase getLoginView() {
        boolean gone = loginView != null && loginView.getActivity() != null
                && (loginView.getActivity().isFinishing() || loginView.getActivity().isDestroyed());
        if ((loginView == null || gone) && LoginStore.getContext() != null) {
            loginView = new OneKeyLoginViewBase(LoginStore.getContext());
        }
        return loginView;
    }

    /** What the sign-in hands on with the token: the channel it came through. */
    public String getExtraInfo() {
        return getChannel().getChannel();
    }

    public OneKey getOneKey() {
        return null;
    }

    public String getAccountName() {
        return null;
    }

    public OneKeyPhoneModel getPhoneModel() {
        String[] carrier = carrier();
        String cell = System.getProperty("phone.number");
        return carrier == null ? null
                : new OneKeyPhoneModel(cell.substring(0, 3) + "****" + cell.substring(7), carrier[0], carrier[2], carrier[3]);
    }

    public boolean isAutoToOneKey() {
        return false;
    }

    public boolean isGettingPhone() {
        return false;
    }

    public boolean isPreGetPhone() {
        return getPhoneModel() != null;
    }

    public void clearPreGetPhone() {
    }

    public void setPhoneCallback(OneKeyPhoneCallback callback) {
    }

    public void removeCallback() {
    }

    public void requestPhone(OneKeyPhoneCallback callback) {
        if (getPhoneModel() != null) {
            callback.onPhoneModel(getPhoneModel());
        } else {
            callback.onPhoneError("本机号码一键登录暂不可用");
        }
        callback.onPhoneFinished();
    }

    public void requestPhone(OneKeyPhoneListener listener) {
        if (getPhoneModel() != null) {
            listener.onSuccess(getPhoneModel());
        } else {
            listener.onFail("本机号码一键登录暂不可用");
        }
        listener.onFinish();
    }

    public void removeCallback(OneKeyPhoneListener listener) {
    }
}
