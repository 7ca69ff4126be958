/*
 * Handles clicks on a PrepayView's platform pay method list. Nothing happens while the page's
 * protocol checkbox is unchecked; otherwise the item's state picks the callback.
 */
package pay.prepay;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import payment.psnger.view.PayItemClickListener;

/**
 * 平台支付列表点击回调
 */
public class PlatformPayItemHandler implements PayItemClickListener {
    public final PrepayView view;

    public PlatformPayItemHandler(PrepayView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel item) {
        //选择使用协议时，才能点击选择支付方式
        if (!view.protocolSwitch.isSelected()) {
            return;
        }
        // State 2 marks the row loading in platformMethodView and selects the method with true.
        // State 3 opens the item's URL for enterprise pay and marks no row loading. State 1
        // deselects with false, but only when the item can be cancelled. Any other state, or a
        // missing callback, does nothing.
        switch (item.getState()) {
            // 选择支付方式
            case 2:
                if (view.callback != null) {
                    view.platformMethodView.setLoadingItem(position);
                    view.callback.onPayMethodSelected(item.id, true);
                }
                break;
            // 打开支付方式链接
            case 3:
                if (view.callback != null) {
                    view.callback.onEnterprisePayClicked(item.id, item.url);
                }
                break;
            // 可取消时处理
            case 1:
                if (item.canCancel && view.callback != null) {
                    view.platformMethodView.setLoadingItem(position);
                    view.callback.onPayMethodSelected(item.id, false);
                }
                break;
        }
    }
}
