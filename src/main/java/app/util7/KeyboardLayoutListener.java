/*
 * Passes every global layout pass of the observed view tree to its KeyboardObserver, which decides
 * whether the soft keyboard opened or closed.
 */
package app.util7;

import android.view.ViewTreeObserver;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final KeyboardObserver observer;

    public KeyboardLayoutListener(KeyboardObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        KeyboardObserver.dispatchLayoutChange(observer);
    }
}
