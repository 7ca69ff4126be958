/*
 * On tap, forwards the bound jump item's url to the presenter's setTitle, logging a detail event
 * first when the item's type is 1.
 */
package pay.prepay;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;

public class PayCardDetailClickListener implements View.OnClickListener {
    public final UniversalPsngerPaymentView view;
    public final UniversalViewModel.JumpItem card;

    public PayCardDetailClickListener(UniversalPsngerPaymentView view, UniversalViewModel.JumpItem card) {
        this.view = view;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // Only type 1 logs; every other type goes straight to setTitle.
        if (this.card.type == 1) {
            UniversalPsngerPaymentView.getPresenter(this.view).doOmegaEvent("payCard_detail_sw");
        }
        UniversalPsngerPaymentView.getPresenter(this.view).setTitle(this.card.url);
    }
}
