/*
 * Defines what a discount-list host offers on top of PayInfoProvider: it holds the discounts,
 * tracks the chosen one and recomputes the payable total.
 */
package hebe.pay.listener;

import com.garmetro.finance.hebe.net.response.HebeOrderInfo;

import java.util.List;

public interface DiscountView extends PayInfoProvider{

	public void refreshTotal();

	public void clearSelection();

	public List<HebeOrderInfo.Discount> getDiscounts();

	public void addDiscount(HebeOrderInfo.Discount discount);

	/**
	 * DiscountClickListener calls this before refreshTotal whenever the selection changes.
	 */
	public void updateDiscount(HebeOrderInfo.Discount discount);

	public void setDiscounts(List<HebeOrderInfo.Discount> discounts);
	public void setSelectedDiscount(HebeOrderInfo.Discount discount);
}
