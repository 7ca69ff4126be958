/*
 * Reuses the ChangePayMethod password-verification payment flow unchanged and only reports channel
 * id 126 instead of 180.
 */
package com.didi.universal.pay.sdk.method.balance;

import android.content.Context;

import com.didi.universal.pay.sdk.method.change.ChangePayMethod;

public class BalanceMethod extends ChangePayMethod {

    public BalanceMethod(Context context) {
        super(context);
    }

    @Override
    public int getChannelId() {
        return 126;
    }

}
