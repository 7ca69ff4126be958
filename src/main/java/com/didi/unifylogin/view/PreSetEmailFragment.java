/*
 * Shows the email settings page. onFillerReady hides both panels and asks the presenter for the
 * email status. The presenter then calls showErrorPanel or showEmailStatus back through
 * EmailStatusView. showEmailStatus sets the title, button text, right text and content text from
 * two inputs: whether the messenger holds an email, and the verify status. It also sends an
 * exposure event with that status. The retry, verify and new-email handlers each get this
 * fragment.
 */
package com.didi.unifylogin.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.one.unifylogin.login.R;
import com.didi.unifylogin.base.view.AbsLoginBaseFragment;
import com.didi.unifylogin.utils.LoginState;

import app.util5.StringUtils;
import app.login.ui.handler.PreSetEmailConfirmClick;
import app.login.ui.handler.PreSetEmailRetryClick;
import app.login.ui.handler.PreSetEmailNewClick;
import app.login.ui.handler.PreSetEmailVerifyClick;
import app.login.ui.view.EmailStatusView;
import account.security.AccountSecurityPresenter;
import app.login.flow.view.PreSetEmailView;
import app.login.state.EventTracker;

import java.text.SimpleDateFormat;

public class PreSetEmailFragment extends AbsLoginBaseFragment<PreSetEmailView> implements EmailStatusView {
    public LinearLayout operateLayout;
    public LinearLayout errorLayout;
    public Button emailNextButton;
    public Button retryButton;
    public TextView activateText;
    public TextView contentText;

    @Override
    public LoginState getLoginState() {
        return LoginState.STATE_PRE_SET_EMAIL;
    }

    @Override
    public PreSetEmailView createPresenter() {
        return new AccountSecurityPresenter(this, context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root element's layout_ attributes are not applied
        // against the container.
        View root = inflater.inflate(R.layout.login_unify_fragment_pre_set_email, null);
        operateLayout = root.findViewById(R.id.ll_operate);
        errorLayout = root.findViewById(R.id.rl_error);
        activateText = root.findViewById(R.id.tv_activate);
        emailNextButton = root.findViewById(R.id.btn_next);
        titleView = root.findViewById(R.id.tv_title);
        subTitleView = root.findViewById(R.id.tv_sub_title);
        contentText = root.findViewById(R.id.tv_content);
        retryButton = root.findViewById(R.id.btn_error_retry);
        return root;
    }

    @Override
    public void onFillerReady() {
        super.onFillerReady();
        // Both panels stay hidden until loadEmailStatus answers. showErrorPanel then shows the
        // error panel, and showEmailStatus shows the operate panel.
        operateLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        presenter.loadEmailStatus();
    }

    @Override
    public void bindListeners() {
        emailNextButton.setOnClickListener(new PreSetEmailNewClick(this));
        activateText.setOnClickListener(new PreSetEmailVerifyClick(this));
        retryButton.setOnClickListener(new PreSetEmailRetryClick(this));
    }

    @Override
    public void showErrorPanel() {
        errorLayout.setVisibility(View.VISIBLE);
        operateLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmailStatus(int verifyStatus, long verifyTime) {
        errorLayout.setVisibility(View.GONE);
        operateLayout.setVisibility(View.VISIBLE);
        // The right text shows the stored email, or a "not filled" placeholder when it is empty.
        setRightText(StringUtils.isEmpty(messenger.getEmail()) ?
                getString(R.string.login_unify_not_filled_email) : messenger.getEmail());

        setTitle(StringUtils.isEmpty(messenger.getEmail()) ?
                getString(R.string.login_unify_pre_set_email_title) : getString(R.string.login_unify_pre_reset_email_title));

        emailNextButton.setText(StringUtils.isEmpty(messenger.getEmail()) ? getString(R.string.login_unify_pre_input_email_next) :
                getString(R.string.login_unify_pre_change_email_next));

        String verifyStr;
        // Three cases are checked in order. Status 1 means activated with a date, even if the
        // email is empty. Otherwise a non-empty email means not yet activated, and the activate
        // link is shown. Otherwise no email is set. The tracking value is "verifyed", "verify" or
        // "no".
        if (verifyStatus == 1) {
            activateText.setVisibility(View.GONE);
            contentText.setText(getString(R.string.login_unify_activated_email_content,
                    formatEmailDate(verifyTime)));
            verifyStr = "verifyed";
        } else if (!StringUtils.isEmpty(messenger.getEmail())) {
            activateText.setVisibility(View.VISIBLE);
            contentText.setText(getString(R.string.login_unify_unactivated_email_content));
            verifyStr = "verify";
        } else {
            activateText.setVisibility(View.GONE);
            contentText.setText(getString(R.string.login_unify_not_filled_email_content));
            verifyStr = "no";
        }
        new EventTracker("tone_p_x_email_edit_sw")
                .add("status", verifyStr)
                .send();
    }

    @Override
    public void showActivatedDialog() {
        // The confirm button's handler gets this fragment. The dialog's exposure event is sent
        // right after the dialog is requested.
        showDialogWithButton(getString(R.string.login_unify_activated_dialog_title),
                getString(R.string.login_unify_activated_dialog_msg),
                getString(R.string.login_unify_str_know_btn), new PreSetEmailConfirmClick(this));
        new EventTracker("tone_p_x_email_verifyconfirm_sw").send();
    }

    /**
     * verifyTime is read as seconds since the epoch and multiplied by 1000 to get milliseconds.
     * For example, 86400 becomes 86,400,000 ms, one day after the epoch, formatted as yyyy-MM-dd
     * in the device's default time zone. Zero or negative input returns "". A formatting exception
     * is printed and also yields "".
     */
    public static String formatEmailDate(long emailDate) {
        if (emailDate <= 0) return "";

        String date = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            date = formatter.format(emailDate * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }
}
