/*
 * Click handler for a card detail entry. It reports the click to the one-car view's tracker and
 * asks the tracker to open that card's detail by card id.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayOneCarView;

public class CardDetailClickListener implements View.OnClickListener {
    public final UniversalPayOneCarView oneCarView;
    public final UniversalViewModel.JumpItem cardModel;

    public CardDetailClickListener(UniversalPayOneCarView view, UniversalViewModel.JumpItem cardModel) {
        oneCarView = view;
        this.cardModel = cardModel;
    }

    @Override
    public void onClick(View v) {
        // Only cards of type 1 log the extra event. Cards of every type still reach onCardDetail.
        if (cardModel.type == 1) {
            UniversalPayOneCarView.getTracker(oneCarView).doOmegaEvent("payCard_detail_sw");
        }

        UniversalPayOneCarView.getTracker(oneCarView).onCardDetail(cardModel.cardId);
    }
}
