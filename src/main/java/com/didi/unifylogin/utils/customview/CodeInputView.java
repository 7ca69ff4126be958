package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ui.listeners.CodeInputListener;

/**
 * The boxes a verification code is typed into, one character each; focus moves on as a box is
 * filled and back on a delete in an empty box, and the listener hears the code once every box is
 * filled.
 */
public class CodeInputView extends LinearLayout {
    public static final int CODE_LENGTH = 6;

    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    public interface OnInputCompleteListener extends InputCompleteListener {
    }

    private final List<CodeInputEditText> editTexts = new ArrayList<>();
    private InputCompleteListener inputCompleteListener;

    public CodeInputView(Context context) {
        this(context, null);
    }

    public CodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            CodeInputEditText box = new CodeInputEditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setOnDeleteListener(new CodeInputListener(this));
            box.addTextChangedListener(new BoxWatcher(i));
            editTexts.add(box);
            addView(box, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public static List<CodeInputEditText> getEditTexts(CodeInputView view) {
        return view.editTexts;
    }

    /** A delete in an empty box clears the box before it and moves there. */
    public static void handleEmptyDelete(CodeInputView view, CodeInputEditText editText) {
        int index = view.editTexts.indexOf(editText);
        if (index > 0) {
            CodeInputEditText previous = view.editTexts.get(index - 1);
            previous.setText("");
            previous.requestFocus();
        }
    }

    public CodeInputEditText getCell(int index) {
        return editTexts.get(index);
    }

    public void setInputType(int type) {
        for (CodeInputEditText box : editTexts) {
            box.setInputType(type);
        }
    }

    /** The characters the boxes take. */
    public void setDigists(String digits) {
        for (CodeInputEditText box : editTexts) {
            box.setKeyListener(DigitsKeyListener.getInstance(digits));
        }
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        inputCompleteListener = listener;
    }

    /** The characters typed so far. */
    public String getCode() {
        StringBuilder sb = new StringBuilder();
        for (CodeInputEditText box : editTexts) {
            sb.append(box.getText());
        }
        return sb.toString();
    }

    public void clearCode() {
        for (CodeInputEditText box : editTexts) {
            box.setText("");
        }
        editTexts.get(0).requestFocus();
    }

    /**
     * The picture check's picture beside this input was refreshed: what was typed for the old
     * picture no longer holds, so it goes and typing starts again in the first cell.
     */
    public void refreshImage() {
        clearCode();
    }

    private class BoxWatcher implements TextWatcher {
        private final int index;

        BoxWatcher(int index) {
            this.index = index;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() == 0) {
                return;
            }
            if (index + 1 < editTexts.size()) {
                editTexts.get(index + 1).requestFocus();
            }
            String code = getCode();
            if (code.length() == editTexts.size() && inputCompleteListener != null) {
                inputCompleteListener.onInputComplete(code);
            }
        }
    }
}
