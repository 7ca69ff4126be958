/*
 * Callback pair taking an int position: one sets it, the other reports a change.
 */
package app.ui.blur;

public interface PositionListener {
    void setCurrentPosition(int i);

    void onPositionChanged(int i);
}
