/*
 * Part of the pay SDK's card pages (outside code, written from its caller): the verification
 * page's amount watcher; commit is enabled once an amount is typed.
 */
package app.pay.core.card.global.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.didi.payment.creditcard.global.activity.GlobalCreditCardVerificationActivity;

public class PostVdrLinkTask implements TextWatcher {

    private final GlobalCreditCardVerificationActivity activity;

    public PostVdrLinkTask(GlobalCreditCardVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        GlobalCreditCardVerificationActivity.getCommitButton(activity)
                .setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
