/*
 * Asks the user to confirm or enter a phone number before identity verification, which a
 * GetIdentityPresenter carries out. initViews picks one of three set-ups from the scene and from
 * whether the messenger holds an encrypted cell: a certification-login title and hint, a locked
 * input prefilled with the display cell, or an empty input to type into. bindListeners wires the
 * next click handler and the input watchers. setPhone puts the input into its error look, and
 * getPhone hands the typed number back without spaces.
 */
package com.didi.unifylogin.view;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.net.LoginScene;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

import app.login.flow.LoginPresenter;
import account.security.GetIdentityPresenter;
import app.login.flow.view.IdentityRequestView;
import phone.format.PhoneTextWatcher;
import phone.format.PhoneUtils;
import app.login.ui.handler.ConfirmPhoneNextClick;
import app.core.login.view.PhoneInputWatcher;
import app.login.ui.view.PhoneView;

public class ConfirmPhoneFragment extends AbsLoginBaseFragment<IdentityRequestView> implements PhoneView {
    public LinearLayout phoneInputLayout;
    public RelativeLayout lawLayout;
    public TextView errorText;
    public TextView phoneLabel;
    public EditText phoneInput;
    public View bottomView;
    /**
     * Set in initViews from whether the messenger had no encrypted cell; bindListeners reads it
     * afterwards, so it holds that earlier answer even after initViews clears the stored value.
     */
    public boolean phoneEmpty;

    /**
     * These static accessors expose the log tag, the phoneEmpty flag, the messenger and the
     * presenter to code outside the fragment, such as ConfirmPhoneNextClick, which is built with
     * this fragment.
     */
    public static String getLogTag(ConfirmPhoneFragment fragment) {
        return fragment.tag;
    }

    public static boolean isPhoneEmpty(ConfirmPhoneFragment fragment) {
        return fragment.phoneEmpty;
    }

    public static FragmentMessenger getMessenger(ConfirmPhoneFragment fragment) {
        return fragment.messenger;
    }

    public static LoginPresenter getPresenter(ConfirmPhoneFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void initViews() {
        super.initViews();
        phoneEmpty = TextUtils.isEmpty(messenger.getEncryptedCell());
        String phoneHint = null;
        String titleText;
        if (scene == LoginScene.SCENE_CERTIFICATION_LOGIN) {
            titleText = getString(R.string.login_unify_login_with_certification);
            phoneHint = getString(R.string.login_unify_input_phone_hint);
        } else if (!phoneEmpty) {
            phoneInput.setText(messenger.getDisplayCell());
            phoneInput.setFocusable(false);
            phoneInput.setFocusableInTouchMode(false);
            nextButton.setEnabled(true);
            messenger.setEncryptedCell("");
            titleText = getString(R.string.login_unify_confirm_old_encrypted_cell_title);
        } else {
            titleText = getString(R.string.login_unify_confirm_old_phone_title);
        }
        setPolicyText(false, titleText, phoneHint, "");
        setNextEnabled(true);
        lawLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void bindListeners() {
        nextButton.setOnClickListener(new ConfirmPhoneNextClick(this));
        // Only a blank, editable input gets a PhoneTextWatcher, which is handed the next button;
        // the locked prefilled number cannot be edited.
        if (phoneEmpty) {
            phoneInput.addTextChangedListener(new PhoneTextWatcher(nextButton));
        }
        phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
    }

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_CONFIRM_PHONE;
    }

    @Override
    public FragmentBgStyle getBgStyle() {
        return FragmentBgStyle.LOGIN_STYLE;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the text to itself runs the attached TextWatchers again, so their state is
        // recomputed when the page returns; the cursor is then moved to the end.
        phoneInput.setText(phoneInput.getText());
        phoneInput.setSelection(phoneInput.getText().length());
    }

    @Override
    public void setPhone(String text) {
        // Shows the given message in the error label and swaps the input layout's background for
        // the error drawable; nothing in this fragment resets either one.
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(text);
        phoneInputLayout.setBackgroundResource(R.drawable.login_unify_edit_phone_error_layout_bg);
    }

    @Override
    public IdentityRequestView createPresenter() {
        return new GetIdentityPresenter(this, context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.login_unify_fragment_phone, parent, false);
        topInfoView = root.findViewById(R.id.login_top_view);
        titleView = root.findViewById(R.id.tv_title);
        subTitleView = root.findViewById(R.id.tv_sub_title);
        phoneInput = root.findViewById(R.id.et_phone);
        nextButton = root.findViewById(R.id.btn_next);
        lawLayout = root.findViewById(R.id.law_layout);
        errorText = root.findViewById(R.id.login_unify_phone_error_text);
        phoneInputLayout = root.findViewById(R.id.input_phone_layout);
        return root;
    }

    @Override
    public String getPhone() {
        // Null before the input is bound; otherwise the typed text passed through
        // PhoneUtils.stripSpaces, so a number typed with spaces comes back without them.
        return phoneInput != null ? PhoneUtils.stripSpaces(phoneInput.getText().toString()) : null;
    }
}
