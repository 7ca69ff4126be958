/*
 * Draws a vertical wheel of strings and turns touches into a pixel scroll position that the value
 * follows. A drag moves the position directly, while a fling hands it to the ScrollerCompat that
 * computeScroll reads each frame. On release a message goes to the scroll handler, and the static
 * accessors let the handlers read the scroll state and offset and call applyScrollStep.
 * applyScrollStep picks the row, snaps to it, stores the value and tells the listener of a change,
 * while setValue places the wheel with no callback.
 */
package com.didi.sdk.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.widget.ScrollerCompat;

import d.d.D.F.picker.RedrawHandler;
import d.d.D.F.picker.ScrollHandler;

/**
 * One wheel of a picker: its values scroll vertically, the middle row is the selected one. A drag
 * or fling ends on a row (ScrollHandler settles it), and a changed row is told to the
 * OnValueChangedListener.
 */
public class NumberPickerView extends View {

    /**
     * Rows visible at once; the measured height asks for five rows, and the middle one is
     * selected.
     */
    private static final int SHOWN_COUNT = 5;

    public interface OnValueChangedListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    /**
     * Never null: null passed to setDisplayedValues becomes an empty array, and an empty wheel
     * ignores touches.
     */
    private String[] displayedValues = new String[0];
    private int value;
    /**
     * 40 dp rounded to whole pixels, e.g. 80 at density 2; setValue always places the position at
     * a multiple of it.
     */
    private int itemHeight;
    /** Scroll position in pixels: row i stands in the middle at i * itemHeight. */
    private int currentPosition;
    /**
     * Set to 1 when a finger goes down and to 0 by applyScrollStep; the handlers read and write it
     * through the static accessors.
     */
    private int scrollState;
    private final ScrollerCompat scroller;
    private final Handler handler;
    private final Handler uiHandler;
    private OnValueChangedListener listener;
    private String suffixText;
    /**
     * -1 means the suffix follows every row.
     */
    private int suffixScope = -1;
    private int dividerColor = Color.LTGRAY;
    private int selectedTextColor = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VelocityTracker velocityTracker;
    private float lastY;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel before the int cast.
        itemHeight = (int) (40 * density + 0.5f);
        paint.setTextSize(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = ScrollerCompat.create(context);
        // The handler is bound to the main looper; touch release posts message 1 to it and a new
        // touch removes that message.
        handler = new ScrollHandler(this, Looper.getMainLooper());
        uiHandler = new RedrawHandler(this);
    }

    public void setDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        scroller.abortAnimation();
        // Keeps the current row if it still exists, otherwise moves to the last row; an empty list
        // gives row 0. The listener is not told.
        setValue(Math.min(value, Math.max(0, displayedValues.length - 1)));
        uiHandler.sendEmptyMessage(3);
    }

    /** Selects a row without telling the listener. */
    public void setValue(int value) {
        // There is no range check, so the caller must keep value within the rows. The position
        // jumps there without animation.
        this.value = value;
        currentPosition = value * itemHeight;
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
        invalidate();
    }

    /** The suffix is drawn after rows up to this index only (-1: after every row). */
    public void setSuffixScope(int suffixScope) {
        this.suffixScope = suffixScope;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedTextColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint the wheel is three row-heights wide. The height asks for five
        // rows, limited by the parent's spec.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? itemHeight * 3 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(itemHeight * SHOWN_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int middle = getHeight() / 2;
        // First row that can show: the middle row minus two, minus one more for a partly visible
        // row, and the loop tries eight rows. E.g. with itemHeight 80 and currentPosition 160 the
        // middle row is 2, rows -1 to 6 are tried, and those outside the array are skipped.
        int first = currentPosition / itemHeight - SHOWN_COUNT / 2 - 1;
        for (int i = first; i <= first + SHOWN_COUNT + 2; i++) {
            if (i < 0 || i >= displayedValues.length) {
                continue;
            }
            float y = middle + i * itemHeight - currentPosition;
            // A row counts as selected while its centre is within half a row of the middle. At
            // position 160, row 2 sits at the middle and is drawn in selectedTextColor, while row
            // 3 is 80 px lower and grey.
            boolean selected = Math.abs(y - middle) < itemHeight / 2f;
            paint.setColor(selected ? selectedTextColor : Color.GRAY);
            String text = displayedValues[i];
            // The suffix is added to every row when suffixScope is negative, otherwise only to
            // rows up to that index.
            if (suffixText != null && (suffixScope < 0 || i <= suffixScope)) {
                text += suffixText;
            }
            // Subtracting half of descent plus ascent (ascent is negative) centres the text
            // vertically on y.
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(dividerColor);
        // The two dividers frame the middle row.
        canvas.drawLine(0, middle - itemHeight / 2f, getWidth(), middle - itemHeight / 2f, paint);
        canvas.drawLine(0, middle + itemHeight / 2f, getWidth(), middle + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel does not take the gesture, so the events go elsewhere.
        if (displayedValues.length == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling and removes a pending settle message, so the wheel does
                // not jump while held.
                scroller.abortAnimation();
                handler.removeMessages(1);
                lastY = event.getY();
                scrollState = 1;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the position toward later rows; clamp keeps it
                // between row 0 and the last row.
                currentPosition = clamp(currentPosition + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                // Only a fling faster than the system minimum hands motion to the scroller. The
                // velocity is negated because a finger moving up scrolls forward, and the range is
                // limited to 0..maxPosition.
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    scroller.fling(0, currentPosition, 0, -velocity, 0, 0, 0, maxPosition());
                }
                // The tracker is recycled at every gesture end and obtained again on the next
                // event.
                velocityTracker.recycle();
                velocityTracker = null;
                // Sent whether or not a fling started; the handler then settles the wheel.
                handler.sendMessage(handler.obtainMessage(1));
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame while the scroller runs, the position follows it, clamped to the rows.
            currentPosition = clamp(scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending messages so nothing queued runs after the view is detached.
        handler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
    }

    private int maxPosition() {
        // Pixel position of the last row, and 0 for an empty or one-row list.
        return Math.max(0, displayedValues.length - 1) * itemHeight;
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, maxPosition()));
    }

    // Accessors for the scroll and redraw handlers

    /** The scroller, with the position first brought up to it (a wheel not drawn meanwhile still ends). */
    public static ScrollerCompat getScroller(NumberPickerView picker) {
        picker.computeScroll();
        return picker.scroller;
    }

    public static int getScrollState(NumberPickerView picker) {
        return picker.scrollState;
    }

    public static void setScrollState(NumberPickerView picker, int state) {
        picker.scrollState = state;
    }

    public static Handler getHandler(NumberPickerView picker) {
        return picker.handler;
    }

    public static Handler getUiHandler(NumberPickerView picker) {
        return picker.uiHandler;
    }

    /** The scroll handler runs on the main looper, so it answers on its own handler. */
    public static boolean usesUiHandler(NumberPickerView picker) {
        return picker.handler.getLooper() != Looper.getMainLooper();
    }

    public static Message obtainMessage(NumberPickerView picker, int what, int arg1, int arg2, Object obj) {
        return picker.handler.obtainMessage(what, arg1, arg2, obj);
    }

    /** How far the middle row stands from the row line below it: 0 down to -(itemHeight - 1). */
    public static int getScrollOffset(NumberPickerView picker) {
        // clamp keeps positions non-negative, so the remainder is 0..itemHeight-1. E.g. position
        // 250 with itemHeight 80 gives -10.
        return -(picker.currentPosition % picker.itemHeight);
    }

    public static int getItemHeight(NumberPickerView picker) {
        return picker.itemHeight;
    }

    public static int getCurrentPosition(NumberPickerView picker) {
        return picker.currentPosition;
    }

    public static int normalizePosition(NumberPickerView picker, int position) {
        return picker.clamp(position);
    }

    /** The row last settled on. */
    public static int getCurrentIndex(NumberPickerView picker) {
        return picker.value;
    }

    /** A scroll settled at position: that row is the value; a change is told to the listener. */
    public static void applyScrollStep(NumberPickerView picker, int oldIndex, int position, Object obj) {
        // Integer division drops the partial row. E.g. position 250 with itemHeight 80 gives row
        // 3, and setValue then snaps the position to 240.
        int newIndex = picker.clamp(position) / picker.itemHeight;
        // Stops any remaining fling and marks the wheel idle before the value is set.
        picker.scroller.abortAnimation();
        picker.scrollState = 0;
        picker.setValue(newIndex);
        // The listener hears only real changes, with the caller's oldIndex as the old value.
        if (oldIndex != newIndex && picker.listener != null) {
            picker.listener.onValueChange(picker, oldIndex, newIndex);
        }
    }
}
