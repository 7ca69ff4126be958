/* Stand-in for the safety SDK's capture mask (outside code): dims the screen but for the
 * rectangle of the target view, where the document is to be held. */
package com.didi.safety.god.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class HollowEffectView extends View {
    private static final int MASK = 0x99000000;
    private View target;
    private final RectF hole = new RectF();
    private final Path path = new Path();

    public HollowEffectView(Context context) {
        super(context);
    }

    public HollowEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTargetView(View target) {
        this.target = target;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null && target.getWidth() > 0) {
            int[] mine = new int[2];
            int[] theirs = new int[2];
            getLocationInWindow(mine);
            target.getLocationInWindow(theirs);
            float left = theirs[0] - mine[0];
            float top = theirs[1] - mine[1];
            hole.set(left, top, left + target.getWidth(), top + target.getHeight());
            path.addRect(hole, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(path);
        canvas.drawColor(MASK);
        canvas.restore();
    }
}
