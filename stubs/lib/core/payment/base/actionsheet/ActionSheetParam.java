/* Part of the pay SDK's base UI (outside code, written from its callers): what a sheet shows. Style
 * 1 is a page: content is its address, confirmOrderUrl the form it is posted with (none: a plain
 * load) and agreementUrl the address it returns to when done, which closes the sheet. */
package lib.core.payment.base.actionsheet;

import android.app.Activity;

public class ActionSheetParam {

    public Activity context;
    public String title;
    public String content;
    public String confirmOrderUrl;
    public String agreementUrl;
    public int style;
}
