/*
 * Opens the agreement link in an action sheet when the protocol text on the add-card page is
 * tapped.
 */
package creditcard.add;

import android.text.TextUtils;
import android.view.View;

import com.didi.payment.creditcard.china.view.activity.CreditCardAddActivity;

import app.pay.core.base.ui.ActionSheet;
import pay.card.config.CardConfig;

public class ProtocolClickListener implements View.OnClickListener {
    public final CreditCardAddActivity activity;

    public ProtocolClickListener(CreditCardAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The activity's protocol URL wins when it is non-empty; a null or empty one falls back to
        // the policy URL from CardConfig.
        if (!TextUtils.isEmpty(CreditCardAddActivity.getProtocolUrl(activity))) {
            ActionSheet.show(activity, CreditCardAddActivity.getProtocolUrl(activity), "");
        } else {
            ActionSheet.show(activity, CardConfig.getPolicyUrl(activity), "");
        }
    }
}
