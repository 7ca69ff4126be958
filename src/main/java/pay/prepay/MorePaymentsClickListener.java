/*
 * Expands the folded payment list on tap: it logs an event, hides the more-payments entry, unhides
 * each item, hands the full list to the pay method list view and records that all payments are
 * shown.
 */
package pay.prepay;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;

import java.util.List;

public class MorePaymentsClickListener implements View.OnClickListener {
    public final UniversalPsngerPaymentView view;
    /**
     * Raw list; each element is cast to UniversalPayItemModel on tap, so an element of any other
     * type throws ClassCastException.
     */
    public final List payItems;

    public MorePaymentsClickListener(UniversalPsngerPaymentView view, List payItems) {
        this.view = view;
        this.payItems = payItems;
    }

    @Override
    public void onClick(View v) {
        UniversalPsngerPaymentView.getPresenter(this.view).doOmegaEvent("payCard_morepamt_ck");
        UniversalPsngerPaymentView.getMorePaymentsView(this.view).setVisibility(View.GONE);
        // reveal every payment item that was folded away
        for (Object payItem : this.payItems) {
            ((UniversalPayItemModel) payItem).isHidden = false;
        }
        UniversalPsngerPaymentView.getPayMethodListView(this.view).setPayItems(this.payItems);
        UniversalPsngerPaymentView.setAllPaymentsShown(this.view, true);
    }
}
