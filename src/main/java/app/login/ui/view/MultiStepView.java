/*
 * Contract for a page shown in numbered steps, with code input, loading states, error display and
 * step navigation; four default methods give other names to the abstract ones.
 */
package app.login.ui.view;

import login.view.contract.PageView;

public interface MultiStepView extends PageView {

    String getCode();

    void showStep(int step);

    void showProgress(int progress);

    void onBackClick();

    void clearInputs();

    void refreshState();

    void onStepNext();

    void onStepPrev();

    void showLoading();

    void showLoading(String text);

    void showErrorMessage(String message);

    void showForgetOptions();

    void dismissLoading();

    void showError();

    void hideError();

    /**
     * An implementer of showStep gets navigateTo for free, since it only forwards the step.
     */
    default void navigateTo(int step) {
        showStep(step);
    }

    default void clearCode() {
        clearInputs();
    }

    default void setErrorText(String text) {
        showErrorMessage(text);
    }

    default void showAccountPrompt() {
        showForgetOptions();
    }

}
