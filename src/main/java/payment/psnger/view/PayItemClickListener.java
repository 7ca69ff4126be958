/*
 * Callback for a tapped pay item, with its row position and model.
 */
package payment.psnger.view;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;

public interface PayItemClickListener {
    void onItemClick(int position, UniversalPayItemModel payItem);
}
