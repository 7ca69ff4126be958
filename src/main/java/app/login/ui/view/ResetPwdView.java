package app.login.ui.view;

/**
 * Keyboard-aware input page that adds code errors and email hints.
 */
public interface ResetPwdView extends InputActionView {
    void showCodeError(String message);

    void showEmailHint(String hint);

    /** The text of the button that signs in with the recommended account. */
    void setRecommendText(String text);

    /** The recommended account's channel: its icon on that button. */
    void setRecommendChannel(String channelId);
}
