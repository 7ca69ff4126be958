/*
 * Presenter calls for a step-based forgot-password screen: button and countdown state, the
 * wrong-code count, the phone and retry count, steps, role items, code submission and reset.
 */
package app.login.flow.view;

import app.login.flow.LoginPresenter;
import app.login.state.RolePopupHelper;

import java.util.List;

public interface ForgetView extends LoginPresenter {

    public void setButtons(boolean loading, boolean verify);

    public void showCountdown();

    public void showErrorCode(int count);

    public void hideKeyboard();

    public int getRetryCount();

    public String getPhone();

    public void setStep(int step);

    public void showStep(int step);

    public void showFinish();

    public void submitCode();
    
    public List<RolePopupHelper.RoleItem> getRoleItems();

    public void onReset();

}
