/*
 * Processes the user-info query result for the fragment and sends a realname_status tracking event
 * on every path except a success without data. A success with data hands the info and its
 * auth-popup flag to the fragment, then sends 2 when both name and ID number are present, or 0
 * otherwise. Errors and non-success responses both send 3, then either return "0" when the
 * fragment came from H5 and finish the activity, or call handleUserInfo with no user info.
 */
package hebe.pay.listener;

import android.text.TextUtils;

import com.garmetro.finance.hebe.fragment.HebeUserInfoFragment;
import com.garmetro.finance.hebe.net.response.HebeUnifyResponse;
import com.garmetro.finance.hebe.net.response.HebeUserInfo;

import java.util.HashMap;
import java.util.Map;

import app.normerix.pay2.ResultCallback;
import app.util7.EventTracker;

/**
 * 获取用户信息接口的回调监听，进行结果处理
 */
public class UserInfoLoadCallback implements ResultCallback<HebeUnifyResponse<HebeUserInfo>> {
    public final HebeUserInfoFragment fragment;

    public UserInfoLoadCallback(HebeUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HebeUnifyResponse<HebeUserInfo> response) {
        // A success without data does nothing at all: no fragment update and no tracking event.
        if (response != null && response.data != null) {
            HebeUserInfo userInfo = (HebeUserInfo) response.data;
            HebeUserInfoFragment.handleUserInfo(fragment, userInfo.needAuthPop, userInfo);

            final String realName = userInfo.realName;
            final String idNo = userInfo.idNo;
            // The literal string "null" in any letter case counts as missing, alongside null and
            // empty. For example, a realName of "NULL" with a valid idNo still reports 0.
            if (TextUtils.isEmpty(realName)
                    || "null".equalsIgnoreCase(realName)
                    || TextUtils.isEmpty(idNo)
                    || "null".equalsIgnoreCase(idNo)) {
                // 实名状态：2已实名、0未实名、3获取失败
                final Map<String, Object> params = new HashMap<>();
                params.put("realname_status", 0);
                EventTracker.trackEventWithCommon("fin_pay_ddyf_cashier_idinput_realname_status_bt", new Map[]{params});
            } else {
                // 实名状态：2已实名、0未实名、3获取失败
                final Map<String, Object> params = new HashMap<>();
                params.put("realname_status", 2);
                EventTracker.trackEventWithCommon("fin_pay_ddyf_cashier_idinput_realname_status_bt", new Map[]{params});
            }
        }
    }

    @Override
    public void onError() {
        // 实名状态：2已实名、0未实名、3获取失败
        final Map<String, Object> params = new HashMap<>();
        params.put("realname_status", 3);
        EventTracker.trackEventWithCommon("fin_pay_ddyf_cashier_idinput_realname_status_bt", new Map[]{params});
        if (HebeUserInfoFragment.isFromH5(fragment)) {
            // H5页面回调
            HebeUserInfoFragment.handleCashierResult(fragment, "0");
            fragment.activity.finish();
        } else {
            HebeUserInfoFragment.handleUserInfo(fragment, false, null);
        }
    }

    @Override
    public void onResponse(HebeUnifyResponse<HebeUserInfo> response) {
        // 实名状态：2已实名、0未实名、3获取失败
        final Map<String, Object> params = new HashMap<>();
        params.put("realname_status", 3);
        EventTracker.trackEventWithCommon("fin_pay_ddyf_cashier_idinput_realname_status_bt", new Map[]{params});
        if (HebeUserInfoFragment.isFromH5(fragment)) {
            // H5页面回调
            HebeUserInfoFragment.handleCashierResult(fragment, "0");
            fragment.activity.finish();
        } else {
            HebeUserInfoFragment.handleUserInfo(fragment, false, null);
        }
    }
}
