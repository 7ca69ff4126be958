/*
 * Infers when the soft keyboard shows or hides from changes in the visible window frame of an
 * activity's content view. The constructor registers a KeyboardLayoutListener that calls
 * checkKeyboardState on each layout pass. That method compares the frame's bottom edge with the
 * last value and reports a change larger than a quarter of the root view height.
 */
package app.util7;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardObserver {
    public View contentView;
    /**
     * The last visible frame bottom, or 0 before the first layout; it is volatile and written
     * under the synchronized check.
     */
    public volatile int lastVisibleHeight;
    public KeyboardListener listener;

    public interface KeyboardListener {
        /**
         * 鍵盤收起
         */
        void onKeyboardHidden(int newHeight, int oldHeight);

        /**
         * 鍵盤彈起
         */
        void onKeyboardShown(int newHeight, int oldHeight);
    }

    public KeyboardObserver(Activity activity, KeyboardListener listener) {
        this.listener = listener;
        // Uses the first child of android.R.id.content, so the activity's content view must
        // already be set.
        this.contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
    }

    private synchronized void checkKeyboardState() {
        int freshHeight = getVisibleFrameHeight();

        if (freshHeight != lastVisibleHeight) {
            // The first measurement only records the baseline, so the first layout fires no event.
            if (lastVisibleHeight != 0) {
                int height = contentView.getRootView().getHeight();
                int heightDifference = freshHeight - lastVisibleHeight;

                // With a root height of 2000 the threshold is 500. A bottom going from 1200 to
                // 2000 (+800) reports hidden, 2000 to 1200 reports shown, and a 300 change only
                // updates the baseline.
                if (heightDifference > (height / 4)) {
                    listener.onKeyboardHidden(freshHeight, lastVisibleHeight);
                } else if (-heightDifference > (height / 4)) {
                    listener.onKeyboardShown(freshHeight, lastVisibleHeight);
                }
            }
            lastVisibleHeight = freshHeight;
        }
    }

    private int getVisibleFrameHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);

        return frame.bottom;
    }

    /**
     * The instance is not returned; the listener the view tree observer holds keeps it reachable.
     */
    public static void observeKeyboard(Activity activity, KeyboardListener listener) {
        new KeyboardObserver(activity, listener);
    }

    public static void dispatchLayoutChange(KeyboardObserver observer) {
        observer.checkKeyboardState();
    }
}
