/*
 * Supplies the chosen pay type as a byte and the user's selected discount.
 */
package hebe.pay.listener;

import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

public interface PayInfoProvider {

    byte getPayType();

    /**
     * 获取用户选择的优惠
     */
    HebeOrderInfo.Discount getSelectedDiscount();
}
