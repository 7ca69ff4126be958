/*
 * Handles clicks on the pay method list of a non-guaranty PrepayView. Clicks are ignored while the
 * page's protocol checkbox is unchecked; otherwise the item's state picks the callback.
 */
package pay.prepay;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.UniversalPayMethodView;
import payment.psnger.view.PayItemClickListener;

/**
* 支付列表项回调（需勾选协议）
*/
public class SelectedPayItemHandler implements PayItemClickListener {
    public final UniversalPayMethodView methodView;
    public final PrepayView view;

    public SelectedPayItemHandler(PrepayView view, UniversalPayMethodView methodView) {
        this.view = view;
        this.methodView = methodView;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel item) {
        //选择使用协议时，才能点击选择支付方式
        if (!view.protocolSwitch.isSelected()) {
            return;
        }
        // State 2 marks the row loading in the list given to the constructor and selects the
        // method with true. State 3 opens the item's URL for enterprise pay and marks no row
        // loading. State 1 deselects with false, but only when the item can be cancelled. Other
        // states, or a missing callback, do nothing.
        switch (item.getState()) {
            // 选择支付方式
            case 2:
                if (view.callback != null) {
                    methodView.setLoadingItem(position);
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
                    methodView.setLoadingItem(position);
                    view.callback.onPayMethodSelected(item.id, false);
                }
                break;
        }
    }
}
