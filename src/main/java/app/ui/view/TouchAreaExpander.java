/*
 * Enlarges a view's touchable area by a fixed number of pixels on every side and routes touches in
 * that area to it through a TouchDelegate set on another view. It is a Runnable so it can be
 * posted to run after layout, when the hit rectangle is known.
 */
package app.ui.view;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class TouchAreaExpander implements Runnable  {

	public final View targetView;
	public final int expandPx;
	public final View delegateView;

	public TouchAreaExpander(View targetView, final int expandPx, View delegateView) {
		this.targetView = targetView;
		this.expandPx = expandPx;
		this.delegateView = delegateView;
	}

	@Override
	public void run() {

		// Increase the hit rectangle
		Rect bounds = new Rect();
		// getHitRect gives bounds in the parent's coordinates, so delegateView should be
		// targetView's parent; e.g. 40x40 at (100,100) with expandPx 20 becomes (80,80)-(160,160).
		targetView.getHitRect(bounds);
		bounds.left -= expandPx;
		bounds.top -= expandPx;
		bounds.right += expandPx;
		bounds.bottom += expandPx;
		// Replaces any TouchDelegate that delegateView already had.
		delegateView.setTouchDelegate(new TouchDelegate(bounds, targetView));
	}


}
