/*
 * Routes a tapped pay item by its state to the presenter: unchecking or checking a channel marks
 * that row as loading in the pay item list view and reports onPayChannelChanged, while the
 * enterprise state passes the item's id and url on. Every branch returns without effect when the
 * presenter is missing.
 */
package pay.prepay;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;

import payment.psnger.view.PayItemClickListener;

public class PayItemClickHandler implements PayItemClickListener {
    public final UniversalPsngerPaymentView view;

    public PayItemClickHandler(UniversalPsngerPaymentView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel payItem) {
        // State 1 unchecks an item, 2 checks it, and 3 opens enterprise pay with the item's url;
        // any other state is ignored.
        switch (payItem.getState()) {
            case 1:
                // An item can only be unchecked when canCancel is set; otherwise the tap is
                // dropped and no row shows loading.
                if (payItem.canCancel && UniversalPsngerPaymentView.getPresenter(this.view) != null) {
                    // The loading row is set before the presenter call, so the row already shows
                    // loading when the presenter is told of the change.
                    UniversalPsngerPaymentView.getPayItemListView(this.view).setLoadingItem(position);
                    UniversalPsngerPaymentView.getPresenter(this.view).onPayChannelChanged(payItem.id, false);
                    return;
                }
                return;
            case 2:
                if (UniversalPsngerPaymentView.getPresenter(this.view) != null) {
                    UniversalPsngerPaymentView.getPayItemListView(this.view).setLoadingItem(position);
                    UniversalPsngerPaymentView.getPresenter(this.view).onPayChannelChanged(payItem.id, true);
                    return;
                }
                return;
            case 3:
                if (UniversalPsngerPaymentView.getPresenter(this.view) != null) {
                    UniversalPsngerPaymentView.getPresenter(this.view).onEnterprisePayClick(payItem.id, payItem.url);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
