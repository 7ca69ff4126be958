/*
 * Makes a run of text open one protocol's page in FusionWebActivity, passing protocol.url as the
 * "url" extra, and tracks the click. Repeated taps that ClickGuard flags as a double click are
 * ignored. The span is drawn in the paint's link colour with no underline.
 */
package hebe.pay.listener;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.didi.onehybrid.FusionWebActivity;
import com.garmetro.finance.hebe.HebePayParams;
import com.garmetro.finance.hebe.fragment.HebeActualFragment;

import app.util7.ClickGuard;
import app.util7.EventTracker;

public class ContractSpan extends ClickableSpan {

    public final HebePayParams.Protocol protocol;
    public final HebeActualFragment fragment;

    public ContractSpan(HebeActualFragment fragment, HebePayParams.Protocol protocol) {
        this.fragment = fragment;
        this.protocol = protocol;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (ClickGuard.isDoubleClick(fragment.activity)) {
            return;
        }
        Intent intent = new Intent(fragment.activity, FusionWebActivity.class);
        intent.putExtra("url", protocol.url);
        fragment.startActivity(intent);
        EventTracker.trackEventWithCommon("fin_pay_ddyf_cashier_idinput_contract_ck");
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // linkColor comes from the hosting TextView's link text colour, so the span follows that
        // setting instead of using a fixed colour.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
