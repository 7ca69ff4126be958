/*
 * Sends the idno typing event whenever the watched field loses focus. Gaining focus sends nothing,
 * so each time focus leaves the field counts once.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebeActualFragment;

import app.util7.EventTracker;

public class IdNoFocusListener implements View.OnFocusChangeListener {
    public final HebeActualFragment fragment;

    public IdNoFocusListener(HebeActualFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus){
            EventTracker.trackEventWithCommon("fin_pay_ddyf_cashier_idinput_idno_typ");
        }
    }
}
