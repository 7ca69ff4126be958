/*
 * Handles clicks on pay methods in the internal list, routed through the one-car view's tracker.
 * Depending on the pay type, a click deselects the method, selects it, or opens a link. Before a
 * toggle is sent, the clicked row is marked as loading in the internal view. If no tracker is set,
 * every pay type is ignored.
 */
package app.unipay.ui.bill;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayOneCarView;

import app.unipay.universal.onecar.ui.view.callback.PayItemClickListener;

/**
 * 支付方式点击处理
 */
public class InternalPayItemListener implements PayItemClickListener {
    public final UniversalPayOneCarView oneCarView;

    public InternalPayItemListener(UniversalPayOneCarView view) {
        oneCarView = view;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel item) {
        switch (item.getPayType()) {
            // Type 1 deselects the method (toggle false). This only happens when the item allows
            // cancelling; otherwise the click does nothing.
            case 1:
                if (item.canCancel && UniversalPayOneCarView.getTracker(oneCarView) != null) {
                    UniversalPayOneCarView.getInternalView(oneCarView).setLoadingItem(position);
                    UniversalPayOneCarView.getTracker(oneCarView).onPayItemToggle(item.id, false);
                }
                break;
            // Type 2 selects the method (toggle true), marking the row as loading first.
            case 2:
                if (UniversalPayOneCarView.getTracker(oneCarView) != null) {
                    UniversalPayOneCarView.getInternalView(oneCarView).setLoadingItem(position);
                    UniversalPayOneCarView.getTracker(oneCarView).onPayItemToggle(item.id, true);
                }
                break;
            // Type 3 opens the item's url without a loading row. Any other type falls through to
            // default and is ignored.
            case 3:
                if (UniversalPayOneCarView.getTracker(oneCarView) != null) {
                    UniversalPayOneCarView.getTracker(oneCarView).onOpenUrl(item.id, item.url);
                }
                break;
            default:
                break;
        }
    }
}
