/*
 * Contract for a title bar with left, center and right areas: each area's visibility can be
 * toggled, the center shows a message, the right shows text, and left and right accept click
 * listeners.
 */
package ui.listeners;

import android.view.View;

public interface TitleBar {
    void setCenterMsg(String msg);

    void setLeftVisible(boolean isVisible);

    void setLeftClickListener(View.OnClickListener clickListener);

    void setRightVisible(boolean isVisible);

    void setRightText(CharSequence text);

    void setRightClickListener(View.OnClickListener clickListener);

    void setCenterVisible(boolean isVisible);
}
