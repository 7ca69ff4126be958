package app.login.state;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard of the sign-in screens: shown for the field that takes focus, hidden when a
 * screen is left or hands over to a check that needs the whole screen (the face check).
 */
public final class FaceVerifier {
    private FaceVerifier() {
    }

    public static void showInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Before the face check: no keyboard stays over the screen. */
    public static void verify(Context context, View view) {
        hideInput(context, view);
    }
}
