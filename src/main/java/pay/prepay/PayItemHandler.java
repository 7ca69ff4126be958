/*
 * Handles clicks on the pay items of a guaranty page. Depending on the item's state, it marks that
 * row as loading and asks the page callback to switch the guaranty to the item's id.
 */
package pay.prepay;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.UniversalPayMethodView;
import payment.psnger.view.PayItemClickListener;

/**
* 担保页支付列表项回调
*/
public class PayItemHandler implements PayItemClickListener {
    public final UniversalPayMethodView methodView;
    public final PrepayView view;

    public PayItemHandler(PrepayView view, UniversalPayMethodView methodView) {
        this.view = view;
        this.methodView = methodView;
    }

    @Override
    public void onItemClick(int position, UniversalPayItemModel item) {
        // State 2 selects the item. State 1 acts only when the item allows cancelling, and then
        // sends the same id. Other states are ignored. A row is marked loading only when a
        // callback exists, so without one the list shows no spinner.
        switch (item.getState()) {
            // 选择支付方式
            case 2:
                if (view.callback != null) {
                    methodView.setLoadingItem(position);
                    view.callback.onGuarantyChanged(item.id);
                }
                break;
            // 可取消时处理
            case 1:
                if (item.canCancel && view.callback != null) {
                    methodView.setLoadingItem(position);
                    view.callback.onGuarantyChanged(item.id);
                }
                break;
        }
    }
}
