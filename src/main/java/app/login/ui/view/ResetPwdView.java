package app.login.ui.view;

/**
 * Keyboard-aware input page that adds code errors and email hints.
 */
public interface ResetPwdView extends InputActionView {
    void showCodeError(String message);

    void showEmailHint(String hint);
}
