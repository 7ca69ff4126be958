/*
 * Builds the account details page from one layout. createContentView finds its views, then
 * initViews shows or hides the name and email rows by the login state and enables the next button
 * only when isFilled holds. bindListeners then attaches the click, focus and text listeners, with
 * one TextWatcher on the three required inputs re-running isFilled after every edit. A promo
 * answer from the presenter is kept in promoConfig, and both the dialog and the PromoView getters
 * read it. The views are null until createContentView runs, and initViews and bindListeners both
 * use them.
 */
package com.didi.unifylogin.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didi.unifylogin.base.view.AbsLoginBaseFillerFragment;
import com.didi.unifylogin.utils.LoginState;

import account.security.SetEmailPresenter;
import app.login.flow.view.SetEmailView;
import app.login.ui.handler.InfoActionNextClick;
import app.login.ui.handler.InfoPromoCodeFocusListener;
import app.login.ui.handler.InfoEmailFocusListener;
import app.login.ui.handler.InfoFirstNameFocusListener;
import app.login.ui.handler.InfoLastNameFocusListener;
import app.login.ui.handler.InfoPromoBackListener;
import app.login.ui.handler.InfoPromoContinueListener;
import app.login.ui.handler.InfoScrollToBottomTask;
import app.login.ui.view.PromoView;
import net.melsatia.TextWatcherAdapter;

/**
 * The step that asks for the account's details (name, email, a promo code): the name row is shown
 * unless the state is the email step, the email row unless it is the name step. The primary action
 * (the next button) sends the details through SetEmailPresenter; the second action (the promo
 * code row) and the tip are shown unless a subclass hides them. A promo the server answers with
 * is shown in a dialog whose buttons continue the flow or go back to the page.
 */
public class InfoActionFragment extends AbsLoginBaseFillerFragment<SetEmailView> implements PromoView {
    /**
     * Each view field is found by createContentView and stays null before it runs; the handler
     * classes reach them because they are public.
     */
    public ScrollView scrollView;
    public View nameContainer;
    public EditText firstNameInput;
    public EditText lastNameInput;
    public View emailContainer;
    public EditText emailInput;
    public View secondActionView;
    public EditText promoCodeInput;
    public TextView tipView;
    /**
     * Set only by showPromo and never cleared here; each PromoView getter returns null while it is
     * null.
     */
    public SetEmailResponse.PromoConfig promoConfig;

    /**
     * Static accessors let the listener classes, which get only the fragment, read its context and
     * inputs.
     */
    public static Context getHostContext(InfoActionFragment fragment) {
        return fragment.context;
    }

    /** The input of the first action: the first input the page shows. */
    public static View getFirstFocusView(InfoActionFragment fragment) {
        // Decided by the name row alone: when initViews hid it, the email input comes first;
        // otherwise the first-name input does, even when the email row is shown as well.
        return fragment.nameContainer.getVisibility() == View.VISIBLE ? fragment.firstNameInput : fragment.emailInput;
    }

    /** The promo code input. */
    public static View getPromoCodeInput(InfoActionFragment fragment) {
        return fragment.promoCodeInput;
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_INFO_ACTION;
    }

    @Override
    public SetEmailView createPresenter() {
        return new SetEmailPresenter(this, context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the root's own layout_ attributes are not applied at this
        // step.
        View root = inflater.inflate(R.layout.login_unify_fragment_info_action, null);
        scrollView = root.findViewById(R.id.sv_info);
        // titleView, subTitleView and nextButton are fields of the base class, so its setTitle and
        // this class's setActionEnabled act on these views.
        titleView = root.findViewById(R.id.tv_title);
        subTitleView = root.findViewById(R.id.tv_sub_title);
        nameContainer = root.findViewById(R.id.ll_name);
        firstNameInput = root.findViewById(R.id.et_first_name);
        lastNameInput = root.findViewById(R.id.et_last_name);
        emailContainer = root.findViewById(R.id.ll_email);
        emailInput = root.findViewById(R.id.et_email);
        secondActionView = root.findViewById(R.id.ll_promo_code);
        promoCodeInput = root.findViewById(R.id.et_promo_code);
        tipView = root.findViewById(R.id.tv_tip);
        nextButton = root.findViewById(R.id.btn_next);
        return root;
    }

    @Override
    public void initViews() {
        super.initViews();
        LoginState state = getLoginState();
        // With STATE_INFO_ACTION, which this class returns, neither comparison matches and both
        // rows are shown; only STATE_EMAIL_ACTION hides the names and only STATE_NAME_ACTION hides
        // the email.
        nameContainer.setVisibility(state == LoginState.STATE_EMAIL_ACTION ? View.GONE : View.VISIBLE);
        emailContainer.setVisibility(state == LoginState.STATE_NAME_ACTION ? View.GONE : View.VISIBLE);
        setTitle(getString(state == LoginState.STATE_EMAIL_ACTION ? R.string.login_unify_info_email_title
                : R.string.login_unify_info_title));
        // Must follow the visibility changes, since isFilled skips hidden rows; on a fresh page
        // with empty shown inputs the button starts disabled.
        setActionEnabled(isFilled());
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new InfoActionNextClick(this));
        firstNameInput.setOnFocusChangeListener(new InfoFirstNameFocusListener(this));
        lastNameInput.setOnFocusChangeListener(new InfoLastNameFocusListener(this));
        emailInput.setOnFocusChangeListener(new InfoEmailFocusListener(this));
        promoCodeInput.setOnFocusChangeListener(new InfoPromoCodeFocusListener(this));
        // The promo code input gets no watcher, so an empty code never keeps the button disabled.
        TextWatcher watcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                setActionEnabled(isFilled());
            }
        };
        firstNameInput.addTextChangedListener(watcher);
        lastNameInput.addTextChangedListener(watcher);
        emailInput.addTextChangedListener(watcher);
    }

    /** Every shown row of the page is filled in. */
    private boolean isFilled() {
        // A hidden name row counts as filled; a shown one needs both names, so first "Ann" with an
        // empty last name gives false and the button stays off.
        boolean names = nameContainer.getVisibility() != View.VISIBLE
                || (!TextUtils.isEmpty(firstNameInput.getText()) && !TextUtils.isEmpty(lastNameInput.getText()));
        return names && (emailContainer.getVisibility() != View.VISIBLE || !TextUtils.isEmpty(emailInput.getText()));
    }

    /** An input got the focus: the page scrolls down so it stays above the keyboard. */
    public void onInputFocused(View view) {
        // A hidden view does not scroll the page; post queues the scroll on the view's message
        // queue so it runs after the focus change instead of inside it.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            scrollView.post(new InfoScrollToBottomTask(this, scrollView));
        }
    }

    public void setActionEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setSecondActionVisible(boolean visible) {
        secondActionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTipVisible(boolean visible) {
        tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getEmail() {
        return emailInput.getText().toString().trim();
    }

    public String getPromoCode() {
        // A hidden promo row yields "", so text typed before the row was hidden is not sent.
        return secondActionView.getVisibility() == View.VISIBLE ? promoCodeInput.getText().toString().trim() : "";
    }

    @Override
    public void showPromo(SetEmailResponse.PromoConfig promoConfig) {
        // Stored before the dialog is built so the getters and the dialog's listeners see this
        // promo.
        this.promoConfig = promoConfig;
        // The first button uses the server's text, falling back to login_unify_next when it is
        // null or empty; the second returns to the page.
        new FreeDialog.FreeDialogBuilder(context)
                .setTitle(promoConfig.title)
                .setMessage(promoConfig.subtitle)
                .setIconUrl(promoConfig.imageUrl)
                .addButton(TextUtils.isEmpty(promoConfig.buttonText) ? getString(R.string.login_unify_next)
                        : promoConfig.buttonText, new InfoPromoContinueListener(this))
                .addButton(getString(R.string.login_unify_back), new InfoPromoBackListener(this))
                .build()
                .show(getParentFragmentManager(), "info_promo");
    }

    @Override
    public String getPromoTitle() {
        // Each getter returns null before any promo has been shown.
        return promoConfig == null ? null : promoConfig.title;
    }

    @Override
    public String getPromoSubtitle() {
        return promoConfig == null ? null : promoConfig.subtitle;
    }

    @Override
    public String getPromoImageUrl() {
        return promoConfig == null ? null : promoConfig.imageUrl;
    }

    @Override
    public String getPromoButtonText() {
        return promoConfig == null ? null : promoConfig.buttonText;
    }
}
