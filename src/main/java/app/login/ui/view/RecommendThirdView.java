package app.login.ui.view;

/**
 * The recommended-account screen: a keyboard-aware input page that adds code errors, email hints
 * and the recommended account's button.
 */
public interface RecommendThirdView extends InputActionView {
    void showCodeError(String message);

    void showEmailHint(String hint);

    /** The text of the button that signs in with the recommended account. */
    void setRecommendText(String text);

    /** The recommended account's channel: its icon on that button. */
    void setRecommendChannel(String channelId);
}
