/*
 * Click handler that toggles a goods item's check state and reports the item to the goods view's
 * listener.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.onecar.view.onecar.UniversalPayGoodsView;

public class GoodsSelectListener implements View.OnClickListener {
    public final UniversalPayGoodsView goodsView;

    public GoodsSelectListener(UniversalPayGoodsView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onClick(View v) {
        if (UniversalPayGoodsView.getGoodsItem(goodsView) != null) {
            // Flips the check view, then copies its new state onto the whole goods view, so both
            // match before the listener is told. If no item is bound, nothing happens.
            UniversalPayGoodsView.getCheckView(goodsView).setSelected(!UniversalPayGoodsView.getCheckView(goodsView).isSelected());
            goodsView.setSelected(UniversalPayGoodsView.getCheckView(goodsView).isSelected());
            UniversalPayGoodsView.getGoodsListener(goodsView).onSelect(UniversalPayGoodsView.getGoodsItem(goodsView));
        }
    }
}
