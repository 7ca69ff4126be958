/*
 * Contract between login presenters and a login page. Presenters such as SocialLoginPresenter call
 * its setters to fill the title, subtitle, body, icon, footer and policy areas. They also use it
 * to show errors, toasts and dialogs and to manage input, keyboard, loading and navigation. The
 * page in turn answers queries about its state, host activity and input validity. Extending
 * Validatable adds isReady to isEditable, isValid and isInputValid.
 */
package login.view.contract;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.base.view.AbsLoginBaseActivity;
import com.didi.unifylogin.base.view.FragmentBgStyle;
import com.didi.unifylogin.utils.LoginState;

import login.ui.listener.LoginDialogs;

public interface PageView extends Validatable {

    /**
     * Create content views of the current page
     */
    View createContentView(LayoutInflater inflater, ViewGroup container);

    /**
     * Title, subtitle and body each accept either text or a string resource id; the subtitle has
     * both a CharSequence and a String setter.
     */
    void setTitle(CharSequence title);
    void setTitleResId(int titleResId);
    void setLeftResId(int leftResId);
    void setRightResId(int rightResId);
    void setSubtitle(CharSequence subtitle);
    void setSubtitleResId(int subtitleResId);
    void setSubtitleText(String subtitle);
    void setSubtitleVisible(boolean visible);
    void setRightText(CharSequence rightText);
    void setRightVisible(boolean visible);
    void setRightClickListener(View.OnClickListener listener);
    void setLeftClickListener(View.OnClickListener listener);

    void setBodyText(String text);
    void setBodyResId(int subtitleResId);
    void setIconUrl(String url);
    void setIconResId(int resId);

    /**
     * SocialLoginPresenter passes a resolved string resource here when a channel is unavailable.
     */
    void showError(String errMsg);
    void showInfo(String info);
    /**
     * SocialLoginPresenter passes null here after an available channel reports failure.
     */
    void setFooterText(String text);
    void setFooterVisible(boolean visible);

    void setPolicyText(boolean error, String body, String hint, String on);
    void showToast(String msg);
    void setHint(String prefix);

    /**
     * The first three dialog methods take plain strings and click listeners for one, two or one
     * button; showAlertDialog instead takes the host activity and three LoginDialogs.DialogButton
     * values.
     */
    void showConfirmDialog(String body, String hint, View.OnClickListener listener);
    void showTwoButtonDialog(String body, String hint, String left, String right, View.OnClickListener clickLeftListener, View.OnClickListener clickRightListener);
    void showDialogWithButton(String body, String hint, String button, View.OnClickListener clickLeftListener);
    void showAlertDialog(FragmentActivity activity, String dialogTitle, String mesg, LoginDialogs.DialogButton positiveButton, LoginDialogs.DialogButton negativeButton, LoginDialogs.DialogButton neutralButton);

    /**
     * @return The activity used for login
     */
    AbsLoginBaseActivity getBaseActivity();

    void setHintText(String hint);
    void setPlaceholder(String placeholder);
    void setPasswordHint(String passwordHint);

    boolean isEditable();
    boolean isValid();

    FragmentBgStyle getBgStyle();

    LoginState getLoginStateValue();

    void onBackPressed();

    FragmentMessenger getFragmentMessenger();

    boolean isAttached();

    void goBack();

    /** Ends the page's flow with this result (Activity.RESULT_OK is -1). */
    void finishWithResult(int resultCode);

    void setInputText(String input);
    void clearInput();
    /**
     * SocialLoginPresenter calls this after an available channel reports success, before starting
     * the login.
     */
    void clearFocus();
    void hideKeyboard();
    boolean isKeyboardVisible();

    void hideLoading();
    void setNextEnabled(boolean enable);
    void setContentView(View contentView);
    boolean isInputValid();

}
