/*
 * Moves the discount selection to the tapped row. The old row's icon and the tapped row's icon are
 * swapped directly instead of redrawing the list. The adapter's recorded discount and view are
 * then replaced, and the host is given the new discount and asked to recompute the total. Every
 * tap is tracked.
 */
package hebe.discount;

import android.view.View;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import app.util7.EventTracker;

public class DiscountClickListener implements View.OnClickListener {
    public final DiscountAdapter adapter;

    public DiscountClickListener(DiscountAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View view) {
        HebeOrderInfo.Discount discount = (HebeOrderInfo.Discount) view.getTag(R.id.hebe_discount);
        // Reference comparison: it matches only when the currently selected row itself is tapped.
        if (DiscountAdapter.getSelectedDiscount(adapter) != discount) {
            //先取消之前选中的
            DiscountAdapter.getSelectedDiscount(adapter).isSelect = false;

            discount.isSelect = true;
            DiscountAdapter.setSelectedDiscount(adapter, discount);
            ((DiscountAdapter.ViewHolder) DiscountAdapter.getSelectedView(adapter).getTag())
                    .selectIcon.setImageResource(R.drawable.hebe_discount_normal);
            ((DiscountAdapter.ViewHolder) view.getTag()).selectIcon.setImageResource(R.drawable.hebe_discount_selected);
            // Recorded so that the next tap resets this row's icon.
            DiscountAdapter.setSelectedView(adapter, view);
            // updateDiscount runs before refreshTotal so the total is recomputed with the new
            // discount.
            DiscountAdapter.getHost(adapter).updateDiscount(discount);
            DiscountAdapter.getHost(adapter).refreshTotal();
        } else {
            // Clicking the already selected discount still refreshes the total
            DiscountAdapter.getHost(adapter).refreshTotal();
        }
        EventTracker.trackEventWithCommon("fin_pay_ddyf_yfpaycard_coupon_choose_ck");
    }
}
