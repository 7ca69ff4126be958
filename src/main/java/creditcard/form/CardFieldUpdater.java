/*
 * Keeps the card form's titles, brand icon and submit button in step with what the user has typed.
 * Each validate method asks CardValidator for an error string and treats an empty result as a
 * pass. It then sets the field's title view either to its normal title in normalColor or to the
 * error in errorColor. The matching reset method puts the normal title back without validating.
 * Title view tags hold STATE_NORMAL or STATE_ERROR and the icon view's tag holds the last brand
 * code, so hasTag can skip redraws that would change nothing. One detector instance serves brand
 * icons, number validation and the submit check.
 */
package creditcard.form;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lib.core.payment.creditcard.card.brand.CardBrandDetector;
import app.creditcard.util.CardValidator;
import app.util5.StringUtils;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.view.widget.CardEditText;

/**
 * <p>
 * 信用卡表单字段显示功能帮助类
 * <p>
 * 1. 号码前方根据卡号格式显示银行图标
 * 2. 号码输入框右侧在校验后显示号码错误提示或无错误恢复显示普通提示
 * 3. 有效期输入框右侧在校验后显示错误提示或无错误恢复显示普通提示
 * 4. CVV输入框右侧在校验后显示错误提示或恢复显示普通提示
 * 5. 提交按钮在字段发生变化时进行格式校验，通过后可点击
 */
public class CardFieldUpdater {

    //无错误信息
    public static final int STATE_NORMAL = 1;
    //有错误信息
    public static final int STATE_ERROR = 0;

    /**
     * Passed to every CardValidator call, and used once in the constructor to resolve the two
     * colors.
     */
    public Context context;
    /**
     * May be null: showBankIcon then shows the default icon for any number, while the validator
     * calls receive the null unchanged.
     */
    public CardBrandDetector detector;
    /**
     * Resolved once at construction from color resources. Every title in normal state uses
     * normalColor and every title in error state uses errorColor.
     */
    public int normalColor;
    public int errorColor;

    public CardFieldUpdater(Context context, CardBrandDetector detector) {
        this.context = context;
        this.detector = detector;
        normalColor = ContextCompat.getColor(context, R.color.one_payment_creditcard_text_black);
        errorColor = ContextCompat.getColor(context, R.color.one_payment_creditcard_text_red);
    }

    /**
     * <p>
     * 显示号码段的对应银行图标
     */
    public void showBankIcon(ImageView bankIcon, String number) {
        // The default icon is shown here and the view's cached brand tag is cleared.
        if (detector == null || TextUtils.isEmpty(number)) {
            bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_default);
            bankIcon.setTag(null);
        } else {
            // detectBrand returns an int code that the switch below maps to a drawable. Any code
            // without its own case, 0 included, falls to the default icon.
            int brand = detector.detectBrand(number);
            //图标无变化不处理
            if (hasTag(bankIcon, brand)) {
                // The tag holds the brand last drawn, so more digits of the same brand do not
                // reload the drawable. Example: the tag is 2 and the new number also yields 2, so
                // the method returns here.
                return;
            }
            //更新显示
            bankIcon.setTag(brand);
            // The tag is written before the switch, so an unmatched code is cached as well, and
            // repeating that code also returns early.
            switch (brand) {
                case 1:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_visa);
                    break;
                case 2:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_mastercard);
                    break;
                case 4:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_amex);
                    break;
                case 8:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_jcb);
                    break;
                case 9:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_hipercard);
                    break;
                case 10:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_hiper);
                    break;
                case 3:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_elo);
                    break;
                case 5:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_unipay);
                    break;
                case 7:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_discover);
                    break;
                case 6:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_diners);
                    break;
                case 11:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_maestro);
                    break;
                case 0:
                default:
                    bankIcon.setImageResource(R.drawable.one_payment_creditcard_bank_default);
                    break;
            }
        }
    }

    /**
     * <p>
     * 校验号码输入框
     *
     * @return 是否校验通过
     */
    public boolean validateNumber(CardEditText cardNumber, TextView cardNoTitle) {
        String text = cardNumber.getTextWithoutSpace();
        String error = CardValidator.getCardNumberError(context, text, detector);
        // An empty error string means the number passed; any other string is shown as the title
        // text.
        if (StringUtils.isEmpty(error)) {
            // Title, color and tag are written only when the state changes, so repeated passes
            // redraw nothing.
            if (!hasTag(cardNoTitle, STATE_NORMAL)) {
                cardNoTitle.setText(R.string.one_payment_creditcard_number_title);
                cardNoTitle.setTextColor(normalColor);
                cardNoTitle.setTag(STATE_NORMAL);
            }
            return true;
        } else {
            // The error text is written on every failing call, outside the tag check, so a new
            // message replaces the old one while the title is already in error state. Only the
            // color and the tag wait for the change of state.
            cardNoTitle.setText(error);
            if (!hasTag(cardNoTitle, STATE_ERROR)) {
                cardNoTitle.setTextColor(errorColor);
                cardNoTitle.setTag(STATE_ERROR);
            }
            return false;
        }
    }

    /**
     * <p>
     * 恢复到卡号输入的默认提示
     */
    public void resetNumberHint(TextView cardNoTitle) {
        // Does no validation. It returns a title that is in error state, or has never been tagged,
        // to its normal text and color. A title already tagged STATE_NORMAL is left untouched.
        if (!hasTag(cardNoTitle, STATE_NORMAL)) {
            cardNoTitle.setText(R.string.one_payment_creditcard_number_title);
            cardNoTitle.setTextColor(normalColor);
            cardNoTitle.setTag(STATE_NORMAL);
        }
    }

    /**
     * <p>
     * 校验有效期输入框
     *
     * @return 是否校验通过
     */
    public boolean validateDate(CardEditText cardDate, TextView dateTitle) {
        String text = cardDate.getTextWithoutSpace();
        String error = CardValidator.getExpiryError(context, text);
        if (StringUtils.isEmpty(error)) {
            if (!hasTag(dateTitle, STATE_NORMAL)) {
                dateTitle.setText(R.string.one_payment_creditcard_date_title);
                dateTitle.setTextColor(normalColor);
                dateTitle.setTag(STATE_NORMAL);
            }
            return true;
        } else {
            // Here the error message is written inside the tag check, together with the color and
            // the tag, so it is set when the title moves into error state.
            if (!hasTag(dateTitle, STATE_ERROR)) {
                dateTitle.setText(error);
                dateTitle.setTextColor(errorColor);
                dateTitle.setTag(STATE_ERROR);
            }
            return false;
        }
    }

    /**
     * <p>
     * 恢复到有效期输入的默认提示
     */
    public void resetDateHint(TextView dateTitle) {
        if (!hasTag(dateTitle, STATE_NORMAL)) {
            dateTitle.setText(R.string.one_payment_creditcard_date_title);
            dateTitle.setTextColor(normalColor);
            dateTitle.setTag(STATE_NORMAL);
        }
    }

    /**
     * <p>
     * 校验CVV输入框
     *
     * @return 是否校验通过
     */
    public boolean validateCode(CardEditText cardNumber, CardEditText cardCvv, TextView cvvTitle) {
        // The card number is passed to CardValidator along with the CVV, so the CVV check is made
        // against the card in the number field.
        String number = cardNumber.getTextWithoutSpace();
        String cvv = cardCvv.getTextWithoutSpace();
        String error = CardValidator.getCvvError(context, number, cvv);
        if (StringUtils.isEmpty(error)) {
            if (!hasTag(cvvTitle, STATE_NORMAL)) {
                cvvTitle.setText(R.string.one_payment_creditcard_code_title);
                cvvTitle.setTextColor(normalColor);
                cvvTitle.setTag(STATE_NORMAL);
            }
            return true;
        } else {
            cvvTitle.setText(error);
            if (!hasTag(cvvTitle, STATE_ERROR)) {
                cvvTitle.setTextColor(errorColor);
                cvvTitle.setTag(STATE_ERROR);
            }
            return false;
        }
    }

    /**
     * <p>
     * 恢复到CVV输入的默认提示
     */
    public void resetCodeHint(TextView cvvTitle) {
        if (!hasTag(cvvTitle, STATE_NORMAL)) {
            cvvTitle.setText(R.string.one_payment_creditcard_code_title);
            cvvTitle.setTextColor(normalColor);
            cvvTitle.setTag(STATE_NORMAL);
        }
    }

    /**
     * <p>
     * 更新提交按钮的可点击性
     */
    public void updateSubmitButton(CardEditText cardNumber,
                                   CardEditText cardDate,
                                   CardEditText cardCvv,
                                   Button commitButton) {
        // Passes a null protocol view, which the five-argument overload turns into an agreement
        // flag of true, so only the three fields decide the result.
        updateSubmitButton(cardNumber, cardDate, cardCvv, null, commitButton);
    }

    /**
     * <p>
     * 更新提交按钮的可点击性（需要勾选协议）
     */
    public void updateSubmitButton(CardEditText cardNumber,
                                   CardEditText cardDate,
                                   CardEditText cardCvv,
                                   ImageView protocolView,
                                   Button commitButton) {
        boolean valid;
        // With a protocol view, its selected state, flipped by ProtocolClickListener, is passed as
        // the agreement flag.
        if (protocolView != null) {
            valid = CardValidator.isCardInputValid(
                    context,
                    cardNumber.getTextWithoutSpace(),
                    cardDate.getTextWithoutSpace(),
                    cardCvv.getTextWithoutSpace(),
                    detector,
                    protocolView.isSelected());
        } else {
            valid = CardValidator.isCardInputValid(
                    context,
                    cardNumber.getTextWithoutSpace(),
                    cardDate.getTextWithoutSpace(),
                    cardCvv.getTextWithoutSpace(),
                    detector,
                    true);
        }
        commitButton.setEnabled(valid);
    }

    /**
     * Reads an Integer tag and compares it with state. A null tag gives false, and any exception
     * gives false too: a ClassCastException from a tag that is not an Integer, or a null view. The
     * caller then redraws instead of crashing.
     */
    private boolean hasTag(View view, int state) {
        try {
            Object tag = view.getTag();
            return tag != null && (int) tag == state;
        } catch (Exception e) {
            return false;
        }
    }
}
