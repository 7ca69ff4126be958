/*
 * Input page that shows separate error messages for the name, email and phone fields.
 */
package app.login.ui.view;

public interface FieldErrorView extends InputActionView {
    void showNameError(String message);

    void showEmailError(String message);

    void showPhoneError(String message);
}
