/*
 * Shows a custom key pad, either a 26-key or a 9-key layout, in one PopupWindow docked at the
 * bottom of the activity. Key presses go to either a bound EditText or a KeyListener. show
 * inflates each layout once and fills its rows from a string array, reusing the views while the
 * array object and title stay the same. After showing the pad, show posts KeyboardShowTask, whose
 * adjustScroll call shifts the decor view up so the anchor stays above the pad; the close, OK and
 * dismiss listeners scroll it back. Those listeners reach this object's state through the static
 * getters at the bottom.
 */
package app.ui.blur;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.didichuxing.cube.widget.R;

import app.base.ui.widget.HintState;

import ui.text.filter.DensityUtils;

public class KeyboardPopup {

    /**
     * Receives raw key strings; setListener and setEditText keep it and editText from being set
     * together.
     */
    public KeyListener listener;
    /**
     * One window shared by both layouts and created by the first show, so isShowing and dismiss
     * need show to have run first.
     */
    public PopupWindow popupWindow;
    /**
     * Inflated on first use and then reused; its tags cache the title TextView, the last title and
     * the last key array.
     */
    public View keyboard26View;
    public View keyboard9View;
    /**
     * Target of insertKey; when it is null, key presses reach only listener.
     */
    public EditText editText;
    /**
     * Pixel height of the layout shown last, read from resources by show and used by adjustScroll.
     */
    public int keyboardHeight;
    public Context context;
    /**
     * Arguments saved by setup for the one-argument show.
     */
    public Activity hintActivity;
    public int hintType;
    public String hintTitle;
    public HintState hintState;

    public KeyboardPopup(Context context) {
        this.context = context;
    }

    /**
     * A null datas returns without showing anything, and only keyboardType 26 or 9 selects a
     * layout. The close and OK listeners capture the activity and view passed on the first
     * inflation of that layout, and later calls keep them.
     */
    public void show(Activity activity, View view, int keyboardType, String title, String[] datas) {
        if (datas == null) {
            return;
        }

        // A null or blank title becomes empty; a non-blank title is kept untrimmed, so the tag
        // comparison below sees its surrounding spaces.
        if (title == null || "".equals(title.trim())) {
            title = "";
        }

        if (keyboardType == 26) {
            // Set on every call so that adjustScroll uses the height of the layout shown now.
            keyboardHeight = activity.getResources().getDimensionPixelOffset(R.dimen.keyboard26_height);
            if (keyboard26View == null) {
                keyboard26View = LayoutInflater.from(context).inflate(R.layout.keyboard26, null);
                TextView tvTitle = (TextView) keyboard26View.findViewById(R.id.title);
                TextView tvClose = (TextView) keyboard26View.findViewById(R.id.close);
                TextView tvOk = (TextView) keyboard26View.findViewById(R.id.ok);
                tvClose.setOnClickListener(new KeyboardCloseListener26(this, activity));
                tvOk.setOnClickListener(new KeyboardOkListener26(this, activity, view));

                // The tags let later calls compare against the last title and key array without
                // extra fields.
                keyboard26View.setTag(R.id.id_title_view, tvTitle);
                keyboard26View.setTag(R.id.id_title, title);
                keyboard26View.setTag(R.id.id_datas, datas);
                tvTitle.setText(title);
                fillKeyboard26(keyboard26View, datas);
            }

            if (popupWindow == null) {
                // Focusable so that it takes input focus, which also lets the back key dismiss it.
                popupWindow = new PopupWindow(keyboard26View, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
                popupWindow.setOnDismissListener(new KeyboardDismissListener(this, activity));
            } else if (popupWindow.getContentView() != keyboard26View) {
                // PopupWindow ignores setContentView while it is showing, so it is dismissed
                // first; this also fires KeyboardDismissListener.
                popupWindow.dismiss();
                popupWindow.setContentView(keyboard26View);
            }

            // Array equals compares identity: a new array with the same keys still rebuilds the
            // rows, while passing the same array object skips the rebuild. A view inflated just
            // above matches here because its tag was just set.
            if (!datas.equals(keyboard26View.getTag(R.id.id_datas))) {
                keyboard26View.setTag(R.id.id_datas, datas);
                fillKeyboard26(keyboard26View, datas);
            }

            // The title text is rewritten only when it differs from the cached one.
            if (!title.equals(keyboard26View.getTag(R.id.id_title))) {
                keyboard26View.setTag(R.id.id_title, title);
                ((TextView) keyboard26View.getTag(R.id.id_title_view)).setText(title);
            }
        } else if (keyboardType == 9) {
            // Same steps as the 26-key branch, using the 9-key layout and its own height.
            keyboardHeight = activity.getResources().getDimensionPixelOffset(R.dimen.keyboard9_height);
            if (keyboard9View == null) {
                keyboard9View = LayoutInflater.from(context).inflate(R.layout.keyboard9, null);
                TextView tvTitle = (TextView) keyboard9View.findViewById(R.id.title);
                TextView tvClose = (TextView) keyboard9View.findViewById(R.id.close);
                TextView tvOk = (TextView) keyboard9View.findViewById(R.id.ok);
                tvClose.setOnClickListener(new KeyboardCloseListener9(this, activity));
                tvOk.setOnClickListener(new KeyboardOkListener9(this, activity, view));

                keyboard9View.setTag(R.id.id_title_view, tvTitle);
                keyboard9View.setTag(R.id.id_title, title);
                keyboard9View.setTag(R.id.id_datas, datas);
                tvTitle.setText(title);
                fillKeyboard9(keyboard9View, datas);
            }

            if (popupWindow == null) {
                popupWindow = new PopupWindow(keyboard9View, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
                popupWindow.setOnDismissListener(new KeyboardDismissListener(this, activity));
            } else if (popupWindow.getContentView() != keyboard9View) {
                popupWindow.dismiss();
                popupWindow.setContentView(keyboard9View);
            }

            if (!datas.equals(keyboard9View.getTag(R.id.id_datas))) {
                keyboard9View.setTag(R.id.id_datas, datas);
                fillKeyboard9(keyboard9View, datas);
            }

            if (!title.equals(keyboard9View.getTag(R.id.id_title))) {
                keyboard9View.setTag(R.id.id_title, title);
                ((TextView) keyboard9View.getTag(R.id.id_title_view)).setText(title);
            }
        }

        // Anchored to the decor view, so the pad sits at the activity's bottom whatever the anchor
        // view is.
        showPopup(activity.getWindow().getDecorView());
        // adjustScroll runs 100 ms later from the anchor view's message queue rather than inline.
        view.postDelayed(new KeyboardShowTask(this, activity, view), 100);
    }

    /** The form the insurance card's fields call: the field to type into and what show(view) opens. */
    public void setup(Activity activity, EditText editText, int keyboardType, String title, HintState state) {
        this.hintActivity = activity;
        this.hintType = keyboardType;
        this.hintTitle = title;
        this.hintState = state;
        // Binding the field also clears any KeyListener.
        setEditText(editText);
    }

    public void show(View view) {
        // setup must run first: the activity, type, title and hintState all come from it, and
        // hintState.keys supplies the key array.
        show(hintActivity, view, hintType, hintTitle, hintState.keys);
    }

    private void showPopup(View parent) {
        // The system soft keyboard is hidden before the pad appears, even if the pad is already
        // up.
        hideSoftInput(parent);

        // When the window is already visible nothing else changes; a layout switch in show has
        // dismissed it beforehand, so a switch still reaches showAtLocation.
        if (popupWindow.isShowing()) {
            return;
        }
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.update();
        // Full width at the bottom edge with zero offsets.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setListener(KeyListener listener) {
        // Listener mode drops the EditText, so insertKey then does nothing and keys reach only the
        // listener.
        editText = null;
        this.listener = listener;
    }

    public void setEditText(EditText editText) {
        // Field mode drops the listener, so keys are only typed into the field.
        listener = null;
        this.editText = editText;
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Acts only when an input method is active; the window token comes from the given view.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Edits at the selection start. The "DELETE_ITEM" key removes one character before it, so text
     * AB with the cursor at 2 becomes A, and at cursor 0 nothing changes. Any other key inserts
     * its text, so X at cursor 1 turns AB into AXB.
     */
    public void insertKey(String key) {
        if (editText == null) {
            return;
        }

        int index = editText.getSelectionStart();
        Editable editable = editText.getText();
        if (TextUtils.equals(key, "DELETE_ITEM")) {
            if (index > 0) {
                editable.delete(index - 1, index);
            }
        } else {
            editable.insert(index, key);
        }
    }

    public void adjustScroll(Activity activity, View anchor) {
        if (activity == null || anchor == null) {
            return;
        }

        // Reset first, so the anchor is measured in the unscrolled layout and repeated calls do
        // not stack shifts.
        activity.getWindow().getDecorView().scrollTo(0, 0);
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);
        // Distance from the anchor's bottom edge to the screen bottom. Example: a screen of 1920
        // with the anchor top at 1500 and height 100 gives 320; with a 600 px pad the view then
        // scrolls up by 280.
        int bottom = DensityUtils.getScreenHeight(activity.getApplicationContext()) - (position[1] + anchor.getHeight());
        if (bottom < keyboardHeight) {
            int scroll = keyboardHeight - bottom;
            activity.getWindow().getDecorView().scrollBy(0, scroll);
        }
    }

    /**
     * Lays the keys out three per row in up to four rows, clearing each row as it is reached.
     * Example: 12 entries fill rows 0 to 3, and a 13th lands in row 3 with a left margin because
     * there is no fifth row.
     */
    private void fillKeyboard9(View container, String[] datas) {
        int[] lineIds = new int[]{R.id.line0, R.id.line1, R.id.line2, R.id.line3};
        // 6 dp converted to pixels, the gap between neighbouring keys in a row.
        int spacing = DensityUtils.dpToPx(context, 6.0f);
        LinearLayout line = null;
        for (int i = 0, from = 0; i < datas.length; i++) {
            // the first key of each line gets no left margin
            boolean newLine;
            if (i % 3 == 0 && from < lineIds.length) {
                line = (LinearLayout) container.findViewById(lineIds[from]);
                line.removeAllViews();
                from++;
                newLine = true;
            } else {
                newLine = false;
            }

            // An empty entry still takes a slot in the row count, leaving a gap, but gets no view.
            if (TextUtils.isEmpty(datas[i])) {
                continue;
            }

            View item = null;
            // The delete key uses its own layout with no text; its click listener still carries
            // the string, which insertKey treats as backspace.
            if ("DELETE_ITEM".equals(datas[i])) {
                item = LayoutInflater.from(container.getContext()).inflate(R.layout.keyboard9_item_delete, line, false);
            } else {
                item = LayoutInflater.from(container.getContext()).inflate(R.layout.keyboard9_item_text, line, false);
                ((TextView) item).setText(datas[i]);
            }

            item.setOnClickListener(new KeyClickListener9(this, datas[i]));
            if (!newLine) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                params.leftMargin = spacing;
                item.setLayoutParams(params);
            }
            line.addView(item);
        }
    }

    /**
     * Same scheme as fillKeyboard9 with ten keys per row and a 5 dp gap: entries 0 to 9 go to row
     * 0 and 10 to 19 to row 1, up to entry 39 in row 3. Any later entries join row 3.
     */
    private void fillKeyboard26(View container, String[] datas) {
        int[] lineIds = new int[]{R.id.line0, R.id.line1, R.id.line2, R.id.line3};
        int spacing = DensityUtils.dpToPx(context, 5.0f);
        LinearLayout line = null;
        for (int i = 0, from = 0; i < datas.length; i++) {
            // the first key of each line gets no left margin
            boolean newLine;
            if (i % 10 == 0 && from < lineIds.length) {
                line = (LinearLayout) container.findViewById(lineIds[from]);
                line.removeAllViews();
                from++;
                newLine = true;
            } else {
                newLine = false;
            }

            if (TextUtils.isEmpty(datas[i])) {
                continue;
            }

            View item = null;
            if ("DELETE_ITEM".equals(datas[i])) {
                item = LayoutInflater.from(container.getContext()).inflate(R.layout.keyboard26_item_delete, line, false);
            } else {
                item = LayoutInflater.from(container.getContext()).inflate(R.layout.keyboard26_item_text, line, false);
                ((TextView) item).setText(datas[i]);
            }

            item.setOnClickListener(new KeyClickListener26(this, datas[i]));
            if (!newLine) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
                params.leftMargin = spacing;
                item.setLayoutParams(params);
            }
            line.addView(item);
        }
    }

    public interface KeyListener {
        void onKeyPressed(String key);
    }

    /**
     * Static accessors through which the listener classes read the window, the field and the
     * listener.
     */
    public static PopupWindow getPopupWindow(KeyboardPopup popup) {
        return popup.popupWindow;
    }

    public static EditText getEditText(KeyboardPopup popup) {
        return popup.editText;
    }

    public static KeyListener getListener(KeyboardPopup popup) {
        return popup.listener;
    }
}
