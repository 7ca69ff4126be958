/*
 * Measures how the line between pointers 0 and 1 rotates and reports it as begin, rotate and end
 * callbacks. Tracking is valid only while two pointers remain down: the check runs on pointer-down
 * with two pointers and on pointer-up with three, since the leaving pointer is still counted.
 * After each accepted callback, the start angle is moved up to the current angle, so
 * getRotationDelta is incremental.
 */
package app.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class RotateGestureDetector {
    public final Context context;
    public final RotateGestureListener listener;

    public boolean      valid;
    public boolean      begun;
    public boolean      handled;

    public float        startAngle;
    public float        currentAngle;

    public PointF       focus;

    public RotateGestureDetector(Context context,RotateGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private void reset(){
        valid   = false;
        begun   = false;
        handled = false;
        startAngle      = 0f;
        currentAngle    = 0f;
        focus           = null;
    }

    public float getRotationDelta(){
        return begun ? currentAngle - startAngle : 0f;
    }

    public PointF getFocus() {
        return begun ? focus : null;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch(action){
        case MotionEvent.ACTION_DOWN:
            reset();
            break;
        case MotionEvent.ACTION_UP:
            reset();
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            valid = (2==event.getPointerCount());
            if(valid){
                startAngle = currentAngle = computeAngle(event);
                focus = computeMidpoint(event);
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            valid = (3==event.getPointerCount());
            if(valid){
                startAngle = currentAngle = computeAngle(event);
                focus = computeMidpoint(event);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if(valid){
                // Each step is wrapped into −180..180 before it is added, so the total does not
                // jump at the atan2 seam. For example, going from 170 to −175 gives a raw step of
                // −345; subtracting 360 × round(−0.958) = −360 turns it into +15.
                float step = computeAngle(event) - currentAngle;
                step -= 360f * Math.round(step / 360f);
                currentAngle += step;
                if(!begun){
                    begun = true;
                    handled = listener.onRotateBegin(this);
                }else{
                    if(handled){
                        handled = listener.onRotate(this);
                    }
                }
                if(handled){
                    startAngle = currentAngle;
                }
                // Returns true for every move handled while valid, even when the listener
                // declined.
                return true;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            // On cancel, onRotateEnd is sent only if the gesture began and the listener accepted
            // it. The return value tells whether a gesture was under way.
            return endGesture();
        }

        return false;
    }

    public static PointF computeMidpoint(MotionEvent event) {
        return new PointF(
                (event.getX(0)+event.getX(1))/2,
                (event.getY(0)+event.getY(1))/2);
    }

    /**
     * Returns the angle in degrees, from atan2, of the vector from pointer 1 to pointer 0, in the
     * range −180..180.
     */
    public static float computeAngle(MotionEvent event) {
        double dx = event.getX(0) - event.getX(1);
        double dy = event.getY(0) - event.getY(1);

        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    private boolean endGesture() {
        if(!begun) return false;
        begun = false;
        if(handled){
            listener.onRotateEnd(this);
            handled = false;
        }
        reset();
        return true;
    }

    public interface RotateGestureListener{
        boolean onRotateBegin(RotateGestureDetector detector);
        boolean onRotate(RotateGestureDetector detector);
        void onRotateEnd(RotateGestureDetector detector);
    }
}
