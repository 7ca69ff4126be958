/*
 * Wires the card number, expiry and CVV fields, the protocol checkbox and the submit button of a
 * card form to the listener classes in this package. The constructor builds a brand detector for
 * the given country and wraps it in a CardFieldUpdater. bindViews then picks views by resource id
 * and attaches the listeners. Those listeners hold this form and reach its views and helper
 * through the static accessors. cardType decides whether the protocol checkbox counts toward
 * enabling submit.
 */
package creditcard.form;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import lib.core.payment.creditcard.card.brand.CardBrandDetector;
import app.cardbrand.CardBrandDetectorFactory;
import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.china.view.widget.CardEditText;

/**
 * <p>
 * 信用卡表单类，负责连接各个信用卡表单组件，实现统一的信用卡表单功能
 */
public class CreditCardFormView {

    public Context context;
    public CardFieldUpdater fieldHelper;

    /**
     * Set through setCardType and 0 until then. Only the value 192 makes the protocol checkbox
     * count toward submit and lets clicks flip it.
     */
    public int cardType;
    public ImageView protocolView;

    public ImageView cardIcon;
    public TextView cardNoTitle;
    public CardEditText cardNumberEdit;

    public TextView dateTitle;
    public CardEditText dateEdit;

    public CardEditText cvvEdit;
    public TextView cvvTitle;

    public Button commitButton;

    public CreditCardFormView(Context context, String defaultCountryIso) {
        this.context = context;

        CardBrandDetector detector = CardBrandDetectorFactory.create(context, defaultCountryIso);
        fieldHelper = new CardFieldUpdater(context, detector);
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Views are matched by id and other ids are ignored; a later view with the same id replaces an
     * earlier one. The number, date and CVV fields and the protocol view must be supplied, since
     * the bind steps use them without null checks. A second call attaches a second set of
     * listeners.
     */
    public void bindViews(View... views) {
        if (views == null || views.length == 0) {
            return;
        }

        for (View view : views) {
            int id = view.getId();
            if (id == R.id.et_card) {
                cardNumberEdit = (CardEditText) view;
            } else if (id == R.id.et_date) {
                dateEdit = (CardEditText) view;
            } else if (id == R.id.et_cvv) {
                cvvEdit = (CardEditText) view;
            } else if (id == R.id.btn_commit) {
                commitButton = (Button) view;
            } else if (id == R.id.iv_card_icon) {
                cardIcon = (ImageView) view;
            } else if (id == R.id.tv_card_no_title) {
                cardNoTitle = (TextView) view;
            } else if (id == R.id.tv_date_title) {
                dateTitle = (TextView) view;
            } else if (id == R.id.tv_cvv_title) {
                cvvTitle = (TextView) view;
            } else if (id == R.id.iv_protocol) {
                protocolView = (ImageView) view;
            }
        }

        // The listener fields below are field initializers, which run before the constructor body,
        // so they already exist here. A single refreshWatcher is shared by all three fields.
        bindNumber();
        bindDate();
        bindCvv();
        bindProtocol();
    }

    //只用于刷新提交按钮
    public TextWatcher refreshWatcher = new CvvChangeWatcher(this);
    //有效期监听
    public TextWatcher dateWatcher = new ExpiryDateWatcher(this);
    //CVV监听
    public TextWatcher cvvWatcher = new CvvLengthWatcher(this);
    //焦点切换监听
    public View.OnFocusChangeListener focusListener = new FocusChangeHandler(this);
    //卡号变化回调
    public CardNumberFormatWatcher.OnNumberChangeListener numberCallback = new CardNumberCallback(this);

    //卡号事件设置
    private void bindNumber() {
        CardNumberFormatWatcher cardNumberWatcher = new CardNumberFormatWatcher(cardNumberEdit);
        cardNumberWatcher.setListener(numberCallback);
        // Within each callback phase watchers run in the order they were added. The format
        // watcher's setText in afterTextChanged fires every watcher again, so refreshWatcher sees
        // the formatted text as well.
        cardNumberEdit.addTextChangedListener(cardNumberWatcher);
        //输入变化刷新提交按钮状态
        cardNumberEdit.addTextChangedListener(refreshWatcher);
        //焦点切换提示
        cardNumberEdit.setOnFocusChangeListener(focusListener);
    }

    //有效期事件设置
    private void bindDate() {
        //输入变化刷新提交按钮状态
        dateEdit.addTextChangedListener(refreshWatcher);
        //输入满位自动请求下一个输入框获得焦点
        dateEdit.addTextChangedListener(dateWatcher);
        //焦点切换提示
        dateEdit.setOnFocusChangeListener(focusListener);
    }

    //CVV事件设置
    private void bindCvv() {
        //输入变化刷新提交按钮状态
        cvvEdit.addTextChangedListener(refreshWatcher);
        //输入满位自动校验格式
        cvvEdit.addTextChangedListener(cvvWatcher);
        //焦点切换校验
        cvvEdit.setOnFocusChangeListener(focusListener);
    }

    private void bindProtocol() {
        // The listener acts only when cardType is 192; for other types clicking the view changes
        // nothing.
        protocolView.setOnClickListener(new ProtocolClickListener(this));
    }

    private void updateCvvHint(String number, boolean hasFocus) {
        String cvvHint = context.getResources().getString(R.string.one_payment_creditcard_code_hint_cvv);
        String cidHint = context.getResources().getString(R.string.one_payment_creditcard_code_hint_cid);
        // Numbers starting with 34 or 37 get the four-digit sample 1234 while focused and the CID
        // hint string otherwise. Every other number, empty or null included, gets 123 or the CVV
        // hint string.
        if (!TextUtils.isEmpty(number) && (number.startsWith("34") || number.startsWith("37"))) {
            //美国运通信用卡
            if (hasFocus) {
                cvvEdit.setHint("1234");
            } else {
                cvvEdit.setHint(cidHint);
            }
        } else {
            //其他信用卡
            if (hasFocus) {
                cvvEdit.setHint("123");
            } else {
                cvvEdit.setHint(cvvHint);
            }
        }
    }

    private void updateCvvError(String number) {
        // The trimmed title is compared only against the two default error strings, so any other
        // text, such as the normal title, is left alone. Example: the title shows the CVV error
        // and the number now starts with 37, so the title becomes the CID error.
        String title = cvvTitle.getText().toString().trim();

        String cvvError = context.getResources().getString(R.string.one_payment_creditcard_error_cvv);
        String cidError = context.getResources().getString(R.string.one_payment_creditcard_error_cid);
        if (!TextUtils.isEmpty(number) && (number.startsWith("34") || number.startsWith("37"))) {
            //美国运通信用卡，默认提示文字应该为CID错误
            if (title.equals(cvvError)) {
                cvvTitle.setText(cidError);
            }
        } else {
            //其他卡，默认错误文字为CVV错误
            if (title.equals(cidError)) {
                cvvTitle.setText(cvvError);
            }
        }
    }

    /**
     * These static accessors let the listener classes, which hold only a reference to this form,
     * reach its views, helper and card type.
     */
    public static int getCardType(CreditCardFormView view) {
        return view.cardType;
    }

    public static CardEditText getCardNumberEdit(CreditCardFormView view) {
        return view.cardNumberEdit;
    }

    public static Context getContext(CreditCardFormView view) {
        return view.context;
    }

    public static ImageView getCardIcon(CreditCardFormView view) {
        return view.cardIcon;
    }

    public static CardEditText getDateEdit(CreditCardFormView view) {
        return view.dateEdit;
    }

    public static CardEditText getCvvEdit(CreditCardFormView view) {
        return view.cvvEdit;
    }

    public static ImageView getProtocolView(CreditCardFormView view) {
        return view.protocolView;
    }

    public static Button getCommitButton(CreditCardFormView view) {
        return view.commitButton;
    }

    public static CardFieldUpdater getFieldHelper(CreditCardFormView view) {
        return view.fieldHelper;
    }

    public static TextView getDateTitle(CreditCardFormView view) {
        return view.dateTitle;
    }

    public static TextView getCvvTitle(CreditCardFormView view) {
        return view.cvvTitle;
    }

    public static TextView getCardNoTitle(CreditCardFormView view) {
        return view.cardNoTitle;
    }

    /**
     * Gives the listener classes access to the private CVV hint and error updaters.
     */
    public static void forwardCvvHint(CreditCardFormView view, String text, boolean hasFocus) {
        view.updateCvvHint(text, hasFocus);
    }

    public static void forwardCvvError(CreditCardFormView view, String text) {
        view.updateCvvError(text);
    }
}
