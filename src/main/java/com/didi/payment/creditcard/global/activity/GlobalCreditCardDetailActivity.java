package com.didi.payment.creditcard.global.activity;

import android.app.Activity;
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
import app.creditcard.listeners.CardDetailDeleteClickListener;
import app.net.rpc.RpcService;

/**
 * A bound card (its number masked and its expiry) with its removal, opened for a result by
 * CreditCardDispatcher.cancelCard. The remove button (CardDetailDeleteClickListener) has the
 * presenter cancel the card's sign (sign type 150: card); the page returns RESULT_OK once the
 * server took it. The pay tip's cancel (CardDetailPayTipListener) removes the card it names.
 */
public class GlobalCreditCardDetailActivity extends GlobalBaseActivity {

    public static final String EXTRA_CANCEL_PARAM = "CANCEL_PARAM";

    public CancelCardParam cardParam;
    public DetailPresenter presenter;

    public static void start(FragmentActivity activity, int requestCode, CancelCardParam param) {
        Intent intent = new Intent(activity, GlobalCreditCardDetailActivity.class);
        intent.putExtra(EXTRA_CANCEL_PARAM, param);
        activity.startActivityForResult(intent, requestCode);
    }

    public static CancelCardParam getCardInfo(GlobalCreditCardDetailActivity activity) {
        return activity.cardParam;
    }

    public static DetailPresenter getPresenter(GlobalCreditCardDetailActivity activity) {
        return activity.presenter;
    }

    public static Activity getContext(GlobalCreditCardDetailActivity activity) {
        return activity;
    }

    /** Removes the card named (the one a pay tip was opened for). */
    public static void removeCard(GlobalCreditCardDetailActivity activity, String cardNo, String expiryDate, String cardIndex) {
        activity.cardParam.cardNo = cardNo;
        activity.cardParam.expiryDate = expiryDate;
        activity.cardParam.cardIndex = cardIndex;
        activity.presenter.deleteCard(150, cardIndex);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_global_activity_detail);
        cardParam = (CancelCardParam) getIntent().getSerializableExtra(EXTRA_CANCEL_PARAM);
        if (cardParam == null) {
            cardParam = new CancelCardParam();
        }
        presenter = new DetailPresenter(this);
        String number = cardParam.cardNo == null ? "" : cardParam.cardNo.replace(" ", "");
        ((TextView) findViewById(R.id.tv_card_no)).setText(number.length() >= 4
                ? "**** " + number.substring(number.length() - 4) : number);
        ((TextView) findViewById(R.id.tv_expiry)).setText(cardParam.expiryDate);
        findViewById(R.id.iv_left).setOnClickListener(new CardDetailBackClickListener(this));
        findViewById(R.id.tv_remove).setOnClickListener(new CardDetailDeleteClickListener(this));
    }

    /**
     * The page's requests to the card server. The server has one way to end a card's sign, its
     * cancel: a delete and a suspend both ask for it, and the page closes with RESULT_OK once
     * the server took it.
     */
    public static class DetailPresenter {

        private final GlobalCreditCardDetailActivity view;

        DetailPresenter(GlobalCreditCardDetailActivity view) {
            this.view = view;
        }

        public void deleteCard(int signType, String cardIndex) {
            cancelSign(signType, cardIndex);
        }

        public void suspendCard(int signType, String cardIndex) {
            cancelSign(signType, cardIndex);
        }

        private void cancelSign(int signType, String cardIndex) {
            view.showLoading(view.getString(R.string.one_payment_creditcard_global_net_loading));
            new CardBindingService(view).requestCode(signType, cardIndex, new RpcService.RpcCallback<SignCancelResult>() {
                @Override
                public void onSuccess(SignCancelResult result) {
                    view.hideLoading();
                    if (result != null && result.errNo == 0) {
                        view.showToast(result.hingMsg);
                        view.setResult(RESULT_OK);
                        view.finish();
                    } else {
                        view.showToast(result == null ? view.getString(R.string.one_payment_creditcard_global_net_serverbusy) : result.errMsg);
                    }
                }

                @Override
                public void onFailure(IOException e) {
                    view.hideLoading();
                    view.showToast(view.getString(R.string.one_payment_creditcard_global_net_connerror));
                }
            });
        }
    }
}
