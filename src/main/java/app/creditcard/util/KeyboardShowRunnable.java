/*
 * Runnable that focuses a view and asks InputMethodManager to show the soft keyboard for it, with
 * SHOW_IMPLICIT marking the request as not made explicitly by the user.
 */
package app.creditcard.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardShowRunnable implements Runnable {
    public final View view;

    public KeyboardShowRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager)view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
