/*
 * Card-selection presenter: update stores the pay info and refreshes the list. The view's
 * callbacks either return a chosen card to the main page or open the binding and upgrade pages in
 * the web activity. Every return goes through onMainBack with code 4353; selection and close
 * finish this page, while a successful bind keeps it open.
 */
package com.didi.didipay.pay.presenter.impl;

import android.app.Activity;
import android.content.Intent;

import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.model.DidipayCardItem;
import com.didi.didipay.pay.model.DidipayExtraInfo;
import com.didi.didipay.pay.model.DidipayGetPayInfo;
import com.didi.didipay.pay.util.DidipayUrlUtils;
import com.didi.didipay.pay.view.DidipayCardListView;
import com.didi.didipay.pay.view.ICardListView;

public class CardListPresenter extends BaseCardPresenter {

    /**
     * Request codes for the web pages opened here, checked in onActivityResult.
     */
    public final int REQUEST_CODE_BINDING = 0x3001;
    public final int REQUEST_CODE_UPGRADE = 0x3002;

    public static final String KEY_CARD_SELECTED = "key_card_selected";
    public static final int RESULT_CODE_CLOSE = 0x2001;
    public static final int RESULT_CODE_CARD_SELECTED = 0x2002;
    public static final int RESULT_CODE_BIND_SUCCESS = 0x2003;

    public DidipayGetPayInfo mPayInfo;


    @Override
    public ICardListView getCardListView() {
        return new DidipayCardListView(getContext());
    }

    @Override
    public void onCardSelected(DidipayCardItem cardItem) {
        // Taps on cards that are not displayable are ignored.
        if (cardItem.isDisplay()) {
            Intent intent = new Intent();
            intent.putExtra(KEY_CARD_SELECTED, cardItem);
            onMainBack(CardListPresenter.this, 4353,
                    RESULT_CODE_CARD_SELECTED, intent, true);
        }
    }

    @Override
    public void upgradeCard(String cardID) {
        DidipayExtraInfo extraInfo = mPayInfo.extra_info;
        if (extraInfo != null && extraInfo.bindCardInfo != null) {
            // "&cardId=" is appended as is, so card_sign_url is expected to already carry a query:
            // "s?x=1" with card "9" gives "s?x=1&cardId=9".
            gotoH5Activity((Activity) getContext(),
                    mPayInfo.extra_info.bindCardInfo.card_sign_url + "&cardId=" + cardID, REQUEST_CODE_UPGRADE);
        }
    }

    @Override
    public void gotoBinding() {
        DidipayExtraInfo extraInfo = mPayInfo.extra_info;
        if (extraInfo != null && extraInfo.bindCardInfo != null) {

            // Publishes true on the screen-shot event before the bind page opens; the password
            // presenter's onDestroy is where false is published.
            DidipayEventBus.getPublisher().publish("didipay_event_screen_shot", Boolean.valueOf(true));

            String preID = DidipayTask.getInstance().getPayParams() == null ? null :
                    DidipayTask.getInstance().getPayParams().prepay_id;
            gotoH5Activity((Activity) getContext(),
                    DidipayUrlUtils.appendParam(mPayInfo.extra_info.bindCardInfo.bind_card_url, "prepay_id", preID)
                    , REQUEST_CODE_BINDING);
        }
    }

    @Override
    public void onClose() {
        onMainBack(this, 4353, RESULT_CODE_CLOSE, null, true);
    }

    @Override
    public void update(Object param) {
        super.update(param);
        // The param must be a DidipayGetPayInfo; upgradeCard and gotoBinding read it, so update
        // must run before either of them.
        mPayInfo = (DidipayGetPayInfo) param;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result code is ignored.
        if (requestCode == REQUEST_CODE_BINDING || requestCode == REQUEST_CODE_UPGRADE) {
            if (resultCode == 131074) { // 绑卡成功，跳回收银台主页
                onMainBack(this,
                        4353,
                        RESULT_CODE_BIND_SUCCESS, data, false);
            }
        }
    }
}
