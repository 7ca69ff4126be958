/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): makes the business manager
 * of a cashier screen (an activity, or a fragment's activity).
 */
package com.didi.universal.pay.biz.manager;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.didi.universal.pay.biz.manager.listener.IUniversalPayBizManager;
import com.didi.universal.pay.biz.ui.IUniversalPayView;
import com.didi.universal.pay.sdk.model.UniversalPayParams;

public final class UniversalBizManagerFactory {
    private UniversalBizManagerFactory() {
    }

    public static IUniversalPayBizManager get(Activity activity, UniversalPayParams params, IUniversalPayView view) {
        return new UniversalPayBizManager(activity, params, view);
    }

    public static IUniversalPayBizManager get(Fragment fragment, UniversalPayParams params, IUniversalPayView view) {
        return new UniversalPayBizManager(fragment.requireActivity(), params, view);
    }
}
