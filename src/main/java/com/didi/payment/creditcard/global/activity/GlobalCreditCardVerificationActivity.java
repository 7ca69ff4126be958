/*
 * Runs a card verification screen where the user enters an amount, which is sent to the presenter
 * together with the card index and product id from the launching intent. start builds that intent
 * and launches for a result. onCreate reads the extras before it binds the views, so the content
 * text is already loaded when it is shown. Taps are handled by separate listener classes, which
 * reach back into the activity through the static accessors and call* helpers. Confirm and cancel
 * callbacks both finish with RESULT_OK plus a RESULT_TYPE_KEY extra, while back press finishes
 * with RESULT_CANCELED and no data.
 */
package com.didi.payment.creditcard.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.didi.payment.creditcard.R;
import com.didi.payment.creditcard.global.widget.DecimalEditText;

import base.util.CommonParamsUtil;
import app.pay.core.base.ui.ActionSheet;
import app.card.contract.CardVerifyContract;
import app.card.net.CardSmsRequester;
import app.card.ui.CardDialogs;
import app.pay.core.card.global.activity.PostVdrLinkTask;
import app.creditcard.listeners.VerifyBackClickListener;
import app.creditcard.listeners.VerifySubmitClickListener;
import app.creditcard.listeners.VerifyResendClickListener;
import app.creditcard.listeners.VerifyCancelClickListener;
import app.creditcard.listeners.VerifyConfirmClickListener;
import app.creditcard.listeners.VerifyCheckClickListener;
import app.creditcard.listeners.VerifyHelpClickListener;

public class GlobalCreditCardVerificationActivity extends GlobalBaseActivity implements CardVerifyContract.CardBindView {

    public DecimalEditText moneyEdit;
    public String cardIndex;
    public TextView commitButton;
    public TextView contentText;
    public TextView removeText;
    public String content;
    /**
     * Created in initData with this activity as its view. Every submit goes through it, and
     * getPresenter exposes it to the listener classes.
     */
    public CardSmsRequester presenter;
    public ImageView closeButton;
    public String productId;
    /**
     * start writes these extra keys and initData reads them. Both sides must keep the same strings
     * or the fields arrive null.
     */
    public static final String CONTENT_KEY = "KEY_CONTENT";
    public static final String CARD_INDEX_KEY = "KEY_CARD_INDEX";
    public static final String PRODUCT_ID_KEY = "KEY_PRODUCT_ID";

    /**
     * The caller must read this extra to tell the outcomes apart, because confirm and cancel both
     * return RESULT_OK.
     */
    public static final int RESULT_TYPE_CONFIRM = 1;
    public static final int RESULT_TYPE_CANCEL = 2;
    public static final String RESULT_TYPE_KEY = "RESULT_KEY_TYPE";



    private void showRemoveCardDialog(){
        // The check and help listeners get this activity so they can call back into it through the
        // static helpers.
        CardDialogs.showRemoveCardDialog(
                this, getString(R.string.one_payment_creditcard_global_detail_page_dialog_remove_card_content),
                new VerifyCheckClickListener(this),new VerifyHelpClickListener(this));
    }

    // Accessors used by the listener classes
    public static TextView getCommitButton(GlobalCreditCardVerificationActivity activity){
        return activity.commitButton;
    }

    public static void callShowRemoveCardDialog(GlobalCreditCardVerificationActivity activity){
        activity.showRemoveCardDialog();
    }

    public static void callSubmitVerification(GlobalCreditCardVerificationActivity activity){
        activity.submitVerification();
    }

    public static String getCardIndex(GlobalCreditCardVerificationActivity activity){
        return activity.cardIndex;
    }

    public static CardSmsRequester getPresenter(GlobalCreditCardVerificationActivity activity){
        return activity.presenter;
    }

    private void openHelpPage(String helpUrl){
        // A null or empty helpUrl is replaced with "" before ActionSheet.show, so the sheet never
        // receives null.
        if(TextUtils.isEmpty(helpUrl)){
            String country = CommonParamsUtil.getParam(getContext(),"country");
            if(!TextUtils.isEmpty(country)){
                country.toUpperCase().contains("BR");
            }
            helpUrl = "";
        }
        ActionSheet.show(this,helpUrl,"");
    }


    private void submitVerification(){
        // Only trims the text. There is no parsing or range check here, so blank input reaches the
        // presenter as "".
        String amount = moneyEdit.getText().toString().trim();
        presenter.requestCodeWithAuth(amount,cardIndex,productId);
    }

    /**
     * Needs initData to have run first, because it shows content and wires listeners that read
     * cardIndex and the presenter.
     */
    private void initViews(){
        closeButton =  this.findViewById(R.id.iv_close);
        removeText =  this.findViewById(R.id.tv_remove);
        contentText =  this.findViewById(R.id.tv_content);
        moneyEdit = this.findViewById(R.id.et_money);
        commitButton = this.findViewById(R.id.btn_commit);
        // Starts disabled and nothing in this class enables it again. getCommitButton exposes the
        // button so code outside this class can change its state.
        commitButton.setEnabled(false);
        moneyEdit.addTextChangedListener(new PostVdrLinkTask(this));
        closeButton.setOnClickListener(new VerifyBackClickListener(this));
        removeText.setOnClickListener(new VerifySubmitClickListener(this));
        commitButton.setOnClickListener(new VerifyResendClickListener(this));
        // If the extra was missing, content is null and TextView shows empty text.
        contentText.setText(content);


    }

    /**
     * 获取内容
     */
    private void initData() {

        presenter = new CardSmsRequester(this);
        Intent intent = getIntent();
        // Without an intent the three fields stay null and are passed on as null.
        if(intent != null){
            content = intent.getStringExtra(CONTENT_KEY);
            cardIndex = intent.getStringExtra(CARD_INDEX_KEY);
            productId = intent.getStringExtra(PRODUCT_ID_KEY);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_payment_creditcard_global_activity_verify);
        // Order matters here: initViews uses the content that initData reads.
        initData();
        initViews();
    }

    @Override
    public void onVerifyConfirmed() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_TYPE_KEY,RESULT_TYPE_CONFIRM);
        // RESULT_TYPE_CONFIRM (1) goes in the extra, so the caller sees RESULT_OK with type 1.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onVerifyCancelled() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_TYPE_KEY,RESULT_TYPE_CANCEL);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSkip() {

    }

    @Override
    public void showVerifyDialog(String message,String productId) {
        // Uses the productId argument, not the field, so the confirm listener gets the value the
        // presenter reported.
        CardDialogs.showVerifyFailureDialog(this,message,new VerifyCancelClickListener(this),new VerifyConfirmClickListener(this,productId));
    }

    @Override
    public void onBackPressed() {
        // Without a data intent the caller's onActivityResult receives null data.
        setResult(RESULT_CANCELED);
        finish();
    }

    public static void callOpenHelpPage(GlobalCreditCardVerificationActivity activity, String helpUrl){
        activity.openHelpPage(helpUrl);
    }

    /**
     * Launches from an activity, so the result comes back to that activity's onActivityResult
     * under requestCode.
     */
    public static void start(Activity activity, int requestCode, String content, String cardIndex, String productId){
        Intent intent = new Intent();
        intent.setClass(activity, GlobalCreditCardVerificationActivity.class);
        intent.putExtra(CONTENT_KEY, content);
        intent.putExtra(CARD_INDEX_KEY,cardIndex);
        intent.putExtra(PRODUCT_ID_KEY,productId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Launches from a fragment, which must be attached for getActivity to be non-null. The result
     * is delivered to the fragment.
     */
    public static void start(Fragment fragment, int requestCode, String content, String cardIndex, String productId){
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), GlobalCreditCardVerificationActivity.class);
        intent.putExtra(CONTENT_KEY, content);
        intent.putExtra(CARD_INDEX_KEY,cardIndex);
        intent.putExtra(PRODUCT_ID_KEY,productId);
        fragment.startActivityForResult(intent, requestCode);

    }

}
