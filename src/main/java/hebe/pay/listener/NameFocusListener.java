/*
 * Sends the realname typing event whenever the watched field loses focus. Gaining focus sends
 * nothing, so each time focus leaves the field counts once.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebeActualFragment;

import app.util7.EventTracker;

public class NameFocusListener implements View.OnFocusChangeListener {
    public final HebeActualFragment fragment;

    public NameFocusListener(HebeActualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!hasFocus){
            EventTracker.trackEventWithCommon("fin_pay_ddyf_cashier_idinput_realname_typ");
        }
    }
}
