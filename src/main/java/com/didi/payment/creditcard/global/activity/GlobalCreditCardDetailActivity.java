package com.didi.payment.creditcard.global.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.model.CancelCardParam;
import com.didi.payment.paymethod.server.bean.SignCancelResult;

import java.io.IOException;

import app.card.request.CardBindingService;
import app.creditcard.listeners.CardDetailBackClickListener;
import app.net.rpc.RpcService;

/**
 * A bound card (its number masked and its expiry) with its removal, opened for a result by
 * CreditCardDispatcher.cancelCard: removing cancels the card's sign (sign type 150: card) and
 * returns RESULT_OK once the server took it.
 */
public class GlobalCreditCardDetailActivity extends GlobalBaseActivity {

    public static final String EXTRA_CANCEL_PARAM = "CANCEL_PARAM";

    public CancelCardParam cardParam;

    public static void start(FragmentActivity activity, int requestCode, CancelCardParam param) {
        Intent intent = new Intent(activity, GlobalCreditCardDetailActivity.class);
        intent.putExtra(EXTRA_CANCEL_PARAM, param);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_global_activity_detail);
        cardParam = (CancelCardParam) getIntent().getSerializableExtra(EXTRA_CANCEL_PARAM);
        if (cardParam == null) {
            cardParam = new CancelCardParam();
        }
        String number = cardParam.cardNo == null ? "" : cardParam.cardNo.replace(" ", "");
        ((TextView) findViewById(R.id.tv_card_no)).setText(number.length() >= 4
                ? "**** " + number.substring(number.length() - 4) : number);
        ((TextView) findViewById(R.id.tv_expiry)).setText(cardParam.expiryDate);
        findViewById(R.id.iv_left).setOnClickListener(new CardDetailBackClickListener(this));
        findViewById(R.id.tv_remove).setOnClickListener(v -> removeCard());
    }

    private void removeCard() {
        showLoading(getString(R.string.one_payment_creditcard_global_net_loading));
        new CardBindingService(this).requestCode(150, cardParam.cardIndex, new RpcService.RpcCallback<SignCancelResult>() {
            @Override
            public void onSuccess(SignCancelResult result) {
                hideLoading();
                if (result != null && result.errNo == 0) {
                    showToast(result.hingMsg);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(result == null ? getString(R.string.one_payment_creditcard_global_net_serverbusy) : result.errMsg);
                }
            }

            @Override
            public void onFailure(IOException e) {
                hideLoading();
                showToast(getString(R.string.one_payment_creditcard_global_net_connerror));
            }
        });
    }
}
