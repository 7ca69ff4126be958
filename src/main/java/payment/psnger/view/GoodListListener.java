package payment.psnger.view;

import com.didi.universal.pay.sdk.method.model.GoodList;

/**
 * Receives the affected GoodList when a good is selected or deselected, or its page is asked for.
 */
public interface GoodListListener {
    void onGoodDeselected(GoodList goodList);

    void onGoodsMoreClicked(GoodList goodList);

    void onGoodSelected(GoodList goodList);
}
