/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): the bill a bill view is
 * given. It is the order's bill detail as the backend answers it (BillInfo: total and lines),
 * under the name the bill view's setter imports.
 */
package app.core.pay.universal.data.bill.model;

import app.lib.pay.checkout.biz.data.model.BillInfo;

public class BillData extends BillInfo {
}
