/*
 * Handles clicks on pay methods in the third-party list by pay type, marking loading rows in the
 * third view. For a toggle, the row at the given position is set as loading before the tracker is
 * asked to change the method. If no tracker is set, every type is a no-op.
 */
package app.unipay.ui.bill;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayOneCarView;

import app.unipay.universal.onecar.ui.view.callback.PayItemClickListener;

/**
 * 选中支付方式
 */
public class PayItemSelectListener implements PayItemClickListener {
    public final UniversalPayOneCarView oneCarView;

    public PayItemSelectListener(UniversalPayOneCarView view) {
        oneCarView = view;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel model) {
        switch (model.getPayType()) {
            // Type 2 selects the method (toggle true).
            case 2:
                if (UniversalPayOneCarView.getTracker(oneCarView) != null) {
                    UniversalPayOneCarView.getThirdView(oneCarView).setLoadingItem(position);
                    UniversalPayOneCarView.getTracker(oneCarView).onPayItemToggle(model.id, true);
                }
                break;
            // Type 1 deselects the method (toggle false), but only when canCancel is set. A method
            // that cannot be cancelled ignores the click.
            case 1:
                if (model.canCancel && UniversalPayOneCarView.getTracker(oneCarView) != null) {
                    UniversalPayOneCarView.getThirdView(oneCarView).setLoadingItem(position);
                    UniversalPayOneCarView.getTracker(oneCarView).onPayItemToggle(model.id, false);
                }
                break;
            // Type 3 opens the item url without a loading row. Any other type is ignored.
            case 3:
                if (UniversalPayOneCarView.getTracker(oneCarView) != null) {
                    UniversalPayOneCarView.getTracker(oneCarView).onOpenUrl(model.id, model.url);
                }
                break;
            default:
                break;
        }
    }
}
