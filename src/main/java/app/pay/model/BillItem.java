package app.pay.model;

import java.io.Serializable;
import java.util.List;

/**
 * One fee line of the cashier's bill, as the pay info answer gives it: its label, its amount
 * text, an optional explanation (shown behind the row's info icon), and the lines it is made of.
 */
public class BillItem implements Serializable {
    public String feeLabel;
    public String feeValue;
    public String feeInfo;
    public List<BillItem> childList;
}
