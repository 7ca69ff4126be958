/*
 * Click handler for the more-payment-methods entry. It logs the click, marks the one-car view as
 * expanded and unhides every given item. It then hides the entry and shows the third-party list
 * filled with those items.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayOneCarView;

import java.util.List;

public class MorePaymentClickListener implements View.OnClickListener {
    public final UniversalPayOneCarView oneCarView;
    public final List<UniversalPayItemModel> items;

    public MorePaymentClickListener(UniversalPayOneCarView oneCarView, List<UniversalPayItemModel> items) {
        this.oneCarView = oneCarView;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        UniversalPayOneCarView.getTracker(oneCarView).doOmegaEvent("payCard_morepamt_ck");
        UniversalPayOneCarView.setExpanded(oneCarView, true);
        // Items are unhidden in place before setItems, so the list receives every one of them as
        // visible.
        for (UniversalPayItemModel item : items) {
            item.isHidden = false;
        }
        // The entry hides itself once the full list is shown.
        UniversalPayOneCarView.getExpandView(oneCarView).setVisibility(View.GONE);
        UniversalPayOneCarView.getThirdView(oneCarView).setVisibility(View.VISIBLE);
        UniversalPayOneCarView.getThirdView(oneCarView).setItems(items);
    }
}
