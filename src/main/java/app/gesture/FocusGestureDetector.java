/*
 * Tracks the mean position of all touching pointers and reports its movement to a listener as
 * begin, change and end callbacks. Whenever a callback returns true, the start point is moved to
 * the current point, so getFocusDeltaX and getFocusDeltaY measure movement since the last accepted
 * callback. Once a callback returns false, no more change callbacks arrive until the next reset.
 */
package app.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class FocusGestureDetector {
    public final Context context;
    public final FocusGestureListener listener;

    public PointF startFocus;
    public PointF currentFocus;

    public boolean active;
    public boolean begun;

    public boolean handled;

    public FocusGestureDetector(Context context,FocusGestureListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Averages every pointer's coordinates; for example, (0,0) and (100,50) give (50,25).
     */
    private static PointF computeFocus(MotionEvent event) {
        float x=0f;
        float y=0f;

        int pointerCount = event.getPointerCount();
        for( int i=0;i<pointerCount; i++){
            x += event.getX(i);
            y += event.getY(i);
        }

        x /= pointerCount;
        y /= pointerCount;

        return new PointF(x,y);
    }

    private static PointF computeFocusExcluding(MotionEvent event,int excludingPointerIndex) {
        float x=0f;
        float y=0f;

        int pointerCount = event.getPointerCount();
        for( int i=0;i<pointerCount; i++){
            if(i!=excludingPointerIndex){
                x += event.getX(i);
                y += event.getY(i);
            }
        }

        x /= pointerCount-1;
        y /= pointerCount-1;

        return new PointF(x,y);
    }

    /**
     * Sends onFocusEnd with abort true only when a gesture began and the listener was still
     * accepting it. Both points are cleared either way.
     */
    private void reset(){
        if(begun){
            begun = false;
            if(handled){
                handled =false;
                listener.onFocusEnd(this,true);
            }
        }
        startFocus = null;
        currentFocus = null;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        switch (action){
        case  MotionEvent.ACTION_DOWN:
            reset();
            startFocus = computeFocus(event);
            active = true;
            break;
        case  MotionEvent.ACTION_UP:
        case  MotionEvent.ACTION_CANCEL:
            reset();
            break;
        case  MotionEvent.ACTION_POINTER_DOWN:
            // A new pointer shifts the average, so the start is recomputed to keep the added
            // finger from reading as movement.
            startFocus = computeFocus(event);
            break;
        case  MotionEvent.ACTION_MOVE:
            if(active){
                currentFocus = computeFocus(event);
                if(!begun){
                    begun = true;
                    handled = listener.onFocusBegin(this);
                    if(handled){
                        startFocus = computeFocus(event);
                    }
                }else{
                    if(handled){
                        handled = listener.onFocusChange(this);
                        if(handled){
                            startFocus = computeFocus(event);
                        }
                    }
                }
            }
            break;
        case  MotionEvent.ACTION_POINTER_UP:
            // The lifting pointer's index is read from the unmasked action bits and left out of
            // the new average. Setting current equal to start makes the delta zero at this point.
            int index = (event.getAction()&MotionEvent.ACTION_POINTER_INDEX_MASK)>>MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            startFocus = computeFocusExcluding(event,index);
            currentFocus = startFocus;
            break;
        }
        // Always returns false, so the event stays available to other handlers.
        return false;
    }

    public float getFocusDeltaX(){
        return begun ? currentFocus.x-startFocus.x : 0f;
    }

    public float getFocusDeltaY(){
        return begun ? currentFocus.y-startFocus.y : 0f;
    }

    public interface FocusGestureListener{
        boolean onFocusBegin(FocusGestureDetector detector);
        boolean onFocusChange(FocusGestureDetector detector);
        void onFocusEnd(FocusGestureDetector detector,boolean abort);
    }
}
