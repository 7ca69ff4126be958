/*
 * Part of the cashier SDK's stand-in (outside code that can't be had): an order's bill detail as
 * the backend answers it: its total and its lines (name and amount).
 */
package app.lib.pay.checkout.biz.data.model;

import java.util.List;

public class BillInfo {
    public String total;
    public List<Line> lines;

    public static class Line {
        public String name;
        public String amount;
    }
}
