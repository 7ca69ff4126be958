/*
 * Holds the layout and wheel settings for a picker dialog as plain mutable values: four margins, a
 * time picker mode, a numeric Bounds range, an optional layout resource, an optional icon
 * Decoration, and counts for visible items, rows, spacing, selection and divider height. Each
 * value is a public field with a matching getter and setter, so writing the field and calling the
 * setter have the same effect. Nothing is validated or derived, and no setter depends on another
 * having run first.
 */
package app.dialog.internal;

import androidx.annotation.LayoutRes;

import com.didi.sdk.util.DataEntity;
import com.didi.sdk.view.TimePickerMode;

public class PickerConfig {

    /**
     * Icon resource plus top, left and bottom offsets, all set together by the constructor or one
     * at a time by the setters; it keeps no right offset.
     */
    public static class Decoration {
        @LayoutRes
        public int iconRes;
        public int top;
        public int left;
        public int bottom;
        /**
         * No setter exists for data, so getData returns null unless the public field is assigned
         * directly.
         */
        @Deprecated
        public DataEntity data;

        public Decoration(int iconRes, int top, int left, int bottom) {
            this.iconRes = iconRes;
            this.top = top;
            this.left = left;
            this.bottom = bottom;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getLeft() {
            return left;
        }

        public int getBottom() {
            return bottom;
        }

        public DataEntity getData() {
            return data;
        }

        public int getTop() {
            return top;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public void setBottom(int bottom) {
            this.bottom = bottom;
        }
    }

    public void setMode(TimePickerMode mode) {
        this.mode = mode;
    }

    /**
     * Margins start at 0 and are not range-checked, so negative values are stored as given.
     */
    public int leftMargin = 0;
    public int topMargin = 0;
    public int rightMargin = 0;
    /**
     * Starts as Normal; setMode stores whatever it is given, null included.
     */
    public TimePickerMode mode = TimePickerMode.Normal;
    /**
     * Every Bounds field is an int that starts at 0, so the default range is start 0, end 0, step
     * 0.
     */
    public Bounds bounds = new Bounds();
    /**
     * Stays null until setLayout is called or the field is assigned.
     */
    public LayoutHolder layout;

    /**
     * Wraps a single layout resource id so it can be passed around or replaced as one object.
     */
    public static class LayoutHolder {

        @LayoutRes
        public int layoutRes;

        public LayoutHolder(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public void setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        public int getLayoutRes() {
            return layoutRes;
        }
    }

    /**
     * Starts at 2; nothing here limits it to the number of items actually shown.
     */
    public int visibleCount = 2;

    public int getItemSpacing() {
        return itemSpacing;
    }

    public void setItemSpacing(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int bottomMargin = 0;
    public int itemSpacing = 0;
    /**
     * Not checked against any item count, so an out-of-range index is stored as given.
     */
    public int selectedIndex = 0;

    public int rowCount = 0;
    public int dividerHeight = 0;

    /**
     * Replaces the whole object, so a Bounds instance held elsewhere no longer affects this
     * config; null is accepted.
     */
    public void setBounds(Bounds spans) {
        this.bounds = spans;
    }

    public Bounds getBounds() {
        return bounds;
    }

    /**
     * Stays null until setDecoration is called.
     */
    public Decoration decoration;

    public int getLeftMargin() {
        return leftMargin;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setLayout(LayoutHolder layout) {
        this.layout = layout;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public void setDecoration(Decoration decoration) {
        this.decoration = decoration;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public Decoration getDecoration() {
        return decoration;
    }

    public int getVisibleCount() {
        return visibleCount;
    }

    public void setLeftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public TimePickerMode getMode() {
        return mode;
    }

    public int getRowCount() {
        return rowCount;
    }

    public LayoutHolder getLayout() {
        return layout;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Not static, so new instances need an existing config, as in config.new Bounds(); nothing
     * checks that start is at most end or that step is positive.
     */
    public class Bounds {
        public int start;
        public int end = 0;
        public int step = 0;

        public void setStep(int step) {
            this.step = step;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getStep() {
            return step;
        }

        public int getEnd() {
            return end;
        }
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }
}
