/*
 * Click listener that forwards every click to FloatingView.handleClick for the FloatingView it was
 * built with.
 */
package d.e.e.c.floatingnew;

import android.view.View;

public class FloatingClickListener implements View.OnClickListener {
    public final FloatingView owner;

    public FloatingClickListener(FloatingView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FloatingView.handleClick(owner);
    }
}
