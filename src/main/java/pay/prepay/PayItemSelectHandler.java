/*
 * Same state routing as PayItemClickHandler, but the loading row is set on the pay method list
 * view instead of the pay item list view. State 1 unchecks (only if canCancel), 2 checks, 3 opens
 * enterprise pay with the item's id and url; other states and a missing presenter do nothing.
 */
package pay.prepay;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;

import payment.psnger.view.PayItemClickListener;

public class PayItemSelectHandler implements PayItemClickListener {
    public final UniversalPsngerPaymentView view;

    public PayItemSelectHandler(UniversalPsngerPaymentView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel payItem) {
        switch (payItem.getState()) {
            case 1:
                if (payItem.canCancel && UniversalPsngerPaymentView.getPresenter(this.view) != null) {
                    // position indexes the row in the pay method list; it is marked loading before
                    // onPayChannelChanged is called with false.
                    UniversalPsngerPaymentView.getPayMethodListView(this.view).setLoadingItem(position);
                    UniversalPsngerPaymentView.getPresenter(this.view).onPayChannelChanged(payItem.id, false);
                    return;
                }
                return;
            case 2:
                if (UniversalPsngerPaymentView.getPresenter(this.view) != null) {
                    // Same order for checking, but with true passed.
                    UniversalPsngerPaymentView.getPayMethodListView(this.view).setLoadingItem(position);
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
