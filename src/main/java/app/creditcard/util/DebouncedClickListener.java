package app.creditcard.util;

import android.view.View;

import java.util.Calendar;

/**
 * A {@link View.OnClickListener} which prohibits multiple clicks,
 * which are sent within one second after the first one.
 *
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * Click interval in milliseconds.
     */
    public static final int CLICK_INTERVAL = 1000;

    /**
     * {@link Calendar#getTimeInMillis()} of last click.
     */
    public long lastClickTime = 0;

    /**
     * Calls {@link #onDebouncedClick(View)} which should be implemented by a subclass.
     */
    @Override
    public void onClick(View v) {
        long currentClickTime = Calendar.getInstance().getTimeInMillis();
        if (currentClickTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = currentClickTime;
            onDebouncedClick(v);
        }
    }

    /**
     * Subclasses should implement this method instead of {@link #onClick(View)}.
     */
    public abstract void onDebouncedClick(View v);
}
