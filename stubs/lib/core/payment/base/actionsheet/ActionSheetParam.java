/* Part of the pay SDK's base UI (outside code, written from its callers): what a sheet shows. Style
 * 1 is a page: content is its address, confirmOrderUrl the form it is posted with (none: a plain
 * load) and agreementUrl the address it returns to when done, which closes the sheet. A sign page
 * (app.pay.sdk.base.web.ActionSheet) is opened from fragment for requestCode: url with params
 * added, ending signed at backUrl and cancelled at cancelUrl. */
package lib.core.payment.base.actionsheet;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public class ActionSheetParam {

    public Activity context;
    public String title;
    public String content;
    public String confirmOrderUrl;
    public String agreementUrl;
    public int style;
    public Fragment fragment;
    public String url;
    public String params;
    public String backUrl;
    public String cancelUrl;
    public int requestCode;
}
