package d.e.e.c.floatingnew;

import android.view.View;

/**
 * Routes clicks on the anchor view to its owner's dismiss.
 */
public class FloatingClickListener implements View.OnClickListener {
    public final FloatingView2 owner;

    public FloatingClickListener(FloatingView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        FloatingView2.handleClick(owner);
    }
}
