/* Part of the pay SDK's shared dialogs (outside code, written from its caller, the global card add
 * page): what a chooser sheet shows. Type 1 over activity: the title over its items (firstItem,
 * secondItem, thirdItem; an empty one is left out). */
package sdk.shared.payment.base.dialog;

import android.app.Activity;

public class ActionSheetParam {

    public Activity activity;
    public String title;
    public String firstItem;
    public String secondItem;
    public String thirdItem;
    public int type;
}
