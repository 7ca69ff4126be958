/*
 * Part of the pay SDK's shared dialogs (outside code, written from its caller, the global card add
 * page): a chooser sheet. A param of type 1 over an activity lists its items under its title at the
 * bottom of the page, and a tap on one closes it.
 */
package sdk.shared.payment.base.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ActionSheet {

    private ActionSheet() {
    }

    public static Dialog show(ActionSheetParam param) {
        if (param == null || param.type != 1 || param.activity == null || param.activity.isFinishing()) {
            return null;
        }
        final Dialog sheet = new Dialog(param.activity);
        if (!TextUtils.isEmpty(param.title)) {
            sheet.setTitle(param.title);
        }
        LinearLayout items = new LinearLayout(param.activity);
        items.setOrientation(LinearLayout.VERTICAL);
        for (String item : new String[]{param.firstItem, param.secondItem, param.thirdItem}) {
            if (TextUtils.isEmpty(item)) {
                continue;
            }
            TextView row = new TextView(param.activity);
            row.setText(item);
            row.setGravity(Gravity.CENTER);
            row.setMinHeight((int) (48 * param.activity.getResources().getDisplayMetrics().density));
            row.setOnClickListener(v -> sheet.dismiss());
            items.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        sheet.setContentView(items);
        sheet.getWindow().setGravity(Gravity.BOTTOM);
        sheet.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sheet.show();
        return sheet;
    }
}
