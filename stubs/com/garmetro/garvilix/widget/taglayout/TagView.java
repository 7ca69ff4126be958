/* Stand-in for the tag layout library's tag (outside code): a text that a tap selects or deselects;
 * taps are reported, with the tag's position, text and state, through the app's handlers
 * (app.widget.taglayout); the app sets no long-press listener, so a long press is only taken. */
package com.garmetro.garvilix.widget.taglayout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.widget.TextView;

import app.widget.taglayout.TagClickListener;
import app.widget.taglayout.TagLongClickListener;
import app.widget.taglayout.TagSavedStateCreator;

public class TagView extends TextView {

    public interface OnTagChangeListener {
        void onTagSelected(int position, String text, boolean selected);
    }

    private OnTagChangeListener clickListener;
    private OnTagChangeListener longClickListener;
    private boolean tagSelected;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setOnClickListener(new TagClickListener(this));
        setOnLongClickListener(new TagLongClickListener(this));
    }

    public static OnTagChangeListener getClickListener(TagView view) {
        return view.clickListener;
    }

    public static OnTagChangeListener getLongClickListener(TagView view) {
        return view.longClickListener;
    }

    public static String getTagText(TagView view) {
        return view.getText().toString();
    }

    public static boolean isTagSelected(TagView view) {
        return view.tagSelected;
    }

    public void setOnTagClickListener(OnTagChangeListener listener) {
        clickListener = listener;
    }

    /** A tap turns the tag's state over before its handler reports it. */
    @Override
    public boolean performClick() {
        tagSelected = !tagSelected;
        setSelected(tagSelected);
        return super.performClick();
    }

    public void deselect() {
        tagSelected = false;
        setSelected(false);
    }

    /** The tag's fill and one-pixel border; its words white, to read on the callers' dark fills. */
    public void setColors(int bgColor, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(bgColor);
        shape.setStroke(1, borderColor);
        setBackground(shape);
        setTextColor(0xFFFFFFFF);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.selected = tagSelected;
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        tagSelected = saved.selected;
        setSelected(tagSelected);
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new TagSavedStateCreator();
        boolean selected;

        SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            selected = source.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selected ? 1 : 0);
        }
    }
}
