/*
 * Click handler that passes a goods item's link click on to the goods view's listener.
 */
package app.unipay.ui.bill;

import android.text.TextUtils;
import android.view.View;

import com.didi.universal.pay.onecar.view.onecar.UniversalPayGoodsView;

public class GoodsLinkListener implements View.OnClickListener {
    public final UniversalPayGoodsView goodsView;

    public GoodsLinkListener(UniversalPayGoodsView goodsView) {
        this.goodsView = goodsView;
    }

    @Override
    public void onClick(View v) {
        // The call is skipped when no goods item is bound or its goods_url is null or empty. The
        // listener only ever receives items that have a link.
        if (UniversalPayGoodsView.getGoodsItem(goodsView) != null
                && !TextUtils.isEmpty(UniversalPayGoodsView.getGoodsItem(goodsView).goods_url)) {
            UniversalPayGoodsView.getGoodsListener(goodsView).onLinkClick(UniversalPayGoodsView.getGoodsItem(goodsView));
        }
    }
}
