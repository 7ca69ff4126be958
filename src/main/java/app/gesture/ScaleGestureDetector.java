/*
 * Detects a two-finger pinch. The first qualifying pointer-down stores a copy of the start event
 * and asks the listener whether to begin. While in progress, each move recomputes spans, focus,
 * elapsed time and summed pressure against that start event. onScale is called only while the
 * pressure ratio stays above the threshold, and the first up, pointer-up or cancel ends the
 * gesture and recycles the stored copies.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class ScaleGestureDetector {
  /**
   * Moves are skipped when the summed pressure of both pointers is 67% or less of the start sum;
   * for example, 0.6 against 1.0 is skipped.
   */
  public static final float PRESSURE_RATIO_THRESHOLD = 0.67f;
  public final Context context;
  public final ScaleGestureListener listener;

  public boolean inProgress;

  public MotionEvent startEvent;
  public MotionEvent prevEvent;

  public float pressure;
  public float startPressure;
  public long timeDelta;
  public float focusX;
  public float focusY;
  public float spanX;
  public float spanY;
  public float startSpanX;
  public float startSpanY;
  public float currentSpan;
  public float startSpan;
  public float cachedScaleFactor;
  public float prevX0;
  public float prevY0;
  public float prevX1;
  public float prevY1;
  public float startX0;
  public float startY0;
  public float startX1;
  public float startY1;

  public boolean upPrimary;
  public boolean upSecondary;
  public boolean reversed;

  public ScaleGestureDetector(Context context, ScaleGestureListener listener) {
    this.context = context;
    this.listener = listener;
  }

  /**
   * Needs startEvent to be set already. It resets the three cached lengths to the −1 sentinel so
   * the getters recompute them lazily. Spans are pointer 1 minus pointer 0, and the focus is their
   * midpoint.
   */
  private void updateState(MotionEvent currentEvent) {
    if (prevEvent != null) {
      // The previous copy is recycled before it is replaced, because obtain hands out pooled
      // events.
      prevEvent.recycle();
    }
    prevEvent = MotionEvent.obtain(currentEvent);
    currentSpan = -1.0F;
    startSpan = -1.0F;
    cachedScaleFactor = -1.0F;

    MotionEvent startEvent = this.startEvent;
    float sx0 = startEvent.getX(0);
    float sy0 = startEvent.getY(0);
    float sx1 = startEvent.getX(1);
    float sy1 = startEvent.getY(1);
    float cx0 = currentEvent.getX(0);
    float cy0 = currentEvent.getY(0);
    float cx1 = currentEvent.getX(1);
    float cy1 = currentEvent.getY(1);
    float csx = cx1 - cx0;
    float csy = cy1 - cy0;
    startSpanX = sx1 - sx0;
    startSpanY = sy1 - sy0;
    this.spanX = csx;
    this.spanY = csy;
    this.focusX = 0.5F * csx + cx0;
    this.focusY = 0.5F * csy + cy0;
    this.timeDelta = currentEvent.getEventTime() - startEvent.getEventTime();
    this.pressure = currentEvent.getPressure(0) + currentEvent.getPressure(1);
    this.startPressure = startEvent.getPressure(0) + startEvent.getPressure(1);
    prevX0 = cx0;
    prevY0 = cy0;
    prevX1 = cx1;
    prevY1 = cy1;
  }

  private void recycleEvents() {
    if (startEvent != null) {
      startEvent.recycle();
      startEvent = null;
    }
    if (prevEvent != null) {
      prevEvent.recycle();
      prevEvent = null;
    }
  }

  public boolean onTouchEvent(MotionEvent event) {
    int action = event.getAction();
    if (!inProgress) {
      // The raw action is compared, so only pointer index 0 or 1 going down can start a gesture.
      if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_2_DOWN) {
        if (event.getPointerCount() >= 2) {
          startX0 = event.getX(0);
          startY0 = event.getY(0);
          startX1 = event.getX(1);
          startY1 = event.getY(1);
          prevX1 = startX1;
          prevY1 = startY1;
          prevX0 = startX0;
          prevY0 = startY0;

          upPrimary = false;
          upSecondary = false;
          recycleEvents();
          // True when the second pointer starts at or above the first on screen. The getPrev and
          // span-delta accessors use it to choose which pointer to report.
          reversed = startY1 <= startY0;
          startEvent = MotionEvent.obtain(event);
          timeDelta = 0L;
          updateState(event);
          // If the listener declines, later events are ignored until another qualifying
          // pointer-down.
          inProgress = listener.onScaleBegin(this);
        }
        return false;
      } else {
        return false;
      }
    } else {
      switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP: {
          if (action == MotionEvent.ACTION_UP) {
            upPrimary = true;
            upSecondary = true;
          }
          // On every path that reaches the check below, at least one up flag ends up true, so the
          // first up of any kind ends the gesture.
          if (upPrimary) {
            upSecondary = true;
          }
          upPrimary = true;
        }
        // fall through
        case MotionEvent.ACTION_POINTER_2_UP: {
          if (action == MotionEvent.ACTION_POINTER_2_UP) {
            if (upSecondary) {
              upPrimary = true;
            }
            upSecondary = true;
          }
          if (upPrimary || upSecondary) {
            updateState(event);
            // focus on the pointer that stays down
            int index = 1;
            // A nonzero lifting index moves the focus to pointer 0; otherwise it moves to pointer
            // 1, the finger that stays down.
            if ((action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT != 0) {
              index = 0;
            }
            this.focusX = event.getX(index);
            this.focusY = event.getY(index);
            listener.onScaleEnd(this, false);
            inProgress = false;
            recycleEvents();
          }
          return false;
        }
        case MotionEvent.ACTION_MOVE: {
          updateState(event);
          if ((pressure / startPressure) > PRESSURE_RATIO_THRESHOLD) {
            if (listener.onScale(this)) {
              // Rebasing on the accepted event makes the next factor relative to this step. For
              // example, spans of 100 then 110 give 1.1, and a later span of 121 gives 1.1 again.
              startEvent.recycle();
              startEvent = MotionEvent.obtain(event);
            }
          }
          return false;
        }
        case MotionEvent.ACTION_CANCEL: {
          // Cancel passes abort true, while a normal end passes false.
          listener.onScaleEnd(this, true);
          inProgress = false;
          recycleEvents();
          return false;
        }
        default: {
          return false;
        }
      }
    }
  }

  /**
   * Divides the current span by the start span lazily; for example, 150 over 100 gives 1.5.
   */
  public float getScaleFactor() {
    if (cachedScaleFactor == -1.0F) {
      cachedScaleFactor = getCurrentSpan() / getStartSpan();
    }
    return cachedScaleFactor;
  }

  public float getPrevX() {
    return this.reversed ? this.prevX1 : this.prevX0;
  }

  public float getStartSpan() {
    if (startSpan == -1.0F) {
      startSpan = (float) Math.sqrt(startSpanX * startSpanX + startSpanY * startSpanY);
    }
    return startSpan;
  }

  public float getPrevY() {
    return this.reversed ? this.prevY1 : this.prevY0;
  }

  /**
   * Gives one pointer's movement since pointer-down, measured from the start coordinates captured
   * then rather than from the rebased start event. reversed switches it from pointer 1 to pointer
   * 0.
   */
  public float getPrevSpanY() {
    float current;
    float start;
    if (!this.reversed) {
      current = this.prevY1;
      start = this.startY1;
    } else {
      current = this.prevY0;
      start = this.startY0;
    }
    return current - start;
  }

  public float getPrevSpanX() {
    float current;
    float start;
    if (!this.reversed) {
      current = this.prevX1;
      start = this.startX1;
    } else {
      current = this.prevX0;
      start = this.startX0;
    }
    return current - start;
  }

  public float getSpanYDelta() {
    float current;
    float start;
    if (!this.reversed) {
      current = prevY0;
      start = startY0;
    } else {
      current = this.prevY1;
      start = this.startY1;
    }
    return current - start;
  }

  public float getSpanXDelta() {
    float current;
    float start;
    if (!this.reversed) {
      current = prevX0;
      start = startX0;
    } else {
      current = this.prevX1;
      start = this.startX1;
    }
    return current - start;
  }

  public float getCurrentSpan() {
    if (currentSpan == -1.0F) {
      currentSpan = (float) Math.sqrt(spanX * spanX + spanY * spanY);
    }
    return currentSpan;
  }

  public long getEventTime() {
    return prevEvent.getEventTime();
  }

  public long getTimeDelta() {
    return timeDelta;
  }

  public float getFocusX() {
    return focusX;
  }

  public float getFocusY() {
    return focusY;
  }

  /**
   * Accepts every begin and scale step and ignores the end.
   */
  public static class SimpleScaleGestureListener implements ScaleGestureListener {
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
      return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector, boolean abort) {

    }
  }

  public float getPrevFocusX() {
    return !reversed ? prevX1 : prevX0;
  }

  public float getPrevFocusY() {
    return !reversed ? prevY1 : prevY0;
  }

  public boolean isInProgress() {
    return inProgress;
  }

  public interface ScaleGestureListener {
    boolean onScale(ScaleGestureDetector detector);

    boolean onScaleBegin(ScaleGestureDetector detector);

    void onScaleEnd(ScaleGestureDetector detector, boolean abort);
  }
}
