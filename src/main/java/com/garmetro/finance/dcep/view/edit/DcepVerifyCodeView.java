/*
 * Lays out a horizontal row of one-character code boxes and turns typing, pasting and deleting
 * into moves between them. All boxes share one CodeTextWatcher, which advances focus after one
 * character or spreads a pasted string over the boxes, then calls checkInputComplete. That check
 * joins the box texts and hands them to InputCompleteListener once none is empty. Box 0 also fires
 * FirstCodeListener when it gets text, CodeFocusListener swaps backgrounds, and handleDelKey
 * clears the previous box and moves focus back.
 */
package com.garmetro.finance.dcep.view.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garmetro.finance.dcep.R;

import sdk.face.base.util.DisplayUtils;
import dcep.support.KeyboardHelper;
import app.valdavel.verify.EmptyCodeHandler;

import java.util.ArrayList;
import java.util.List;

public class DcepVerifyCodeView extends LinearLayout {

    /**
     * Boxes in left-to-right order; every lookup by index relies on this order.
     */
    public List<EditText> editTexts;

    /**
     * 默认展示的验证码数
     */
    public static final int DEFAULT_CODE_NUM = 6;

    /**
     * This constructor builds the default number of boxes.
     */
    public DcepVerifyCodeView(Context context) {
        super(context);
        initViews(context, null);
    }

    public DcepVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public DcepVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Box count comes from the codeNum attribute, 6 if absent; zero or a negative count builds no
     * boxes and leaves editTexts empty. One watcher and one focus listener serve all boxes, while
     * each box gets its own EmptyCodeHandler.
     */
    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        CodeTextWatcher textWatcher = new CodeTextWatcher();
        FirstCodeWatcher firstCodeWatcher = new FirstCodeWatcher();
        CodeFocusListener focusListener = new CodeFocusListener();
        editTexts = new ArrayList<>();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DcepVerifyCodeView);
        final int codeNum = a.getInt(R.styleable.DcepVerifyCodeView_codeNum, DEFAULT_CODE_NUM);
        a.recycle();

        if (codeNum > 0) {
            for (int i = 0; i < codeNum; i++) {
                DcepCodeEditText editText = (DcepCodeEditText) LayoutInflater.from(context).inflate(R.layout.dcep_code_edittext, this, false);
                editTexts.add(editText);
                editText.addTextChangedListener(textWatcher);
                editText.setOnFocusChangeListener(focusListener);
                editText.setDelKeyEventListener(new EmptyCodeHandler(DcepVerifyCodeView.this));
                editText.setBackgroundResource(R.drawable.dcep_code_normal_bg);
                if (i > 0) {
                    // Inflating with this view as parent yields margin params, and boxes after the
                    // first get a 9 dp left gap.
                    MarginLayoutParams layoutParams = (MarginLayoutParams) editText.getLayoutParams();
                    layoutParams.leftMargin = DisplayUtils.dpToPx(getContext(), 9f);
                    addView(editText, layoutParams);
                } else {
                    editText.addTextChangedListener(firstCodeWatcher);
                    addView(editText);
                }
            }
        }
    }

    class CodeTextWatcher extends EmptyTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            String inputText = s.toString();
            // For one character, focus moves from the focused box to the next; in the last box,
            // focus stays where it is.
            if (inputText.length() == 1) {
                // 输入一位验证码
                int focusIndex = -1;
                for (int i = 0; i < editTexts.size(); i++) {
                    if (editTexts.get(i).isFocused()) {
                        focusIndex = i;
                        break;
                    }
                }

                if (focusIndex < 0 || focusIndex > editTexts.size() || TextUtils.isEmpty(s.toString())) {
                    return;
                }

                EditText nextCode = null;
                if (focusIndex + 1 < editTexts.size()) {
                    nextCode = editTexts.get(focusIndex + 1);
                }

                if (nextCode != null) {
                    nextCode.requestFocus();
                }
            } else if (inputText.length() > 1 && inputText.length() <= DEFAULT_CODE_NUM) {
                // 从复制粘贴来的一串验证码

                // 先清空原有验证码
                for (EditText editText: editTexts) {
                    if (TextUtils.isEmpty(editText.getText().toString())) {
                        continue;
                    }
                    editText.getText().clear();
                }

                // 根据复制过来的验证码，重新输入
                int length = inputText.length();
                // Box i gets character i, e.g. pasting "1234" fills boxes 0 to 3. Each clear above
                // and each setText here re-enters this watcher for that box with zero or one
                // character.
                for (int i =0; i< length && i < editTexts.size(); i++) {
                    editTexts.get(i).setText(inputText.toCharArray(), i, 1);
                }

                // 重新选中有效的焦点
                int focusIndex = -1;
                // Focus goes to the first empty box, e.g. box 4 after "1234"; when all are filled
                // focusIndex stays -1 and focus is left as is.
                for (int i = 0; i < editTexts.size(); i++) {
                    if (TextUtils.isEmpty(editTexts.get(i).getText().toString())) {
                        focusIndex = i;
                        break;
                    }
                }

                if (focusIndex < 0 || focusIndex > editTexts.size()) {
                    return;
                }
                editTexts.get(focusIndex).requestFocus();
            }

            // 校验验证码输入情况
            checkInputComplete();
        }
    }

    /**
     * 校验验证码输入情况
     */
    private void checkInputComplete() {
        // Runs after each text change, so the listener gets the joined code, e.g. "123456", each
        // time a change leaves every box non-empty. Without a listener nothing happens.
        boolean completed = true;
        for (EditText editText: editTexts) {
            if (TextUtils.isEmpty(editText.getText().toString())) {
                completed = false;
                break;
            }
        }
        if (completed && null != inputCompleteListener) {
            StringBuilder builder = new StringBuilder();
            for (EditText editText: editTexts) {
                builder.append(editText.getText().toString());
            }
            inputCompleteListener.onInputComplete(builder.toString());
        }

    }

    class FirstCodeWatcher extends EmptyTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                if (null == getFirstCodeListener(DcepVerifyCodeView.this)) {
                    return;
                }
                getFirstCodeListener(DcepVerifyCodeView.this).onFirstCodeInput();
            }
        }
    }

    /**
     * No-op base, so the watchers above override only afterTextChanged.
     */
    static class EmptyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    static class CodeFocusListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText currentEditText = (EditText) v;
            // A focused box, or an unfocused one with text, shows the activated background; only
            // an empty unfocused box returns to normal.
            if (hasFocus) {
                currentEditText.setBackgroundResource(R.drawable.dcep_code_activated_bg);
            } else {
                // focus lost
                if (!TextUtils.isEmpty(currentEditText.getText())) {
                    currentEditText.setBackgroundResource(R.drawable.dcep_code_activated_bg);
                } else {
                    currentEditText.setBackgroundResource(R.drawable.dcep_code_normal_bg);
                }
            }
        }
    }

    /**
     * 将所有的code清空
     */
    public void clearAllCodes() {
        // Each clear fires the watchers with empty text, so the completion check stays false.
        for (EditText editText: editTexts) {
            editText.getText().clear();
        }
    }

    /**
     * 清除上一位验证码
     */
    private void clearPreviousCode(EditText currentEditText) {
        // Index 0, or -1 when the box is not in the list, does nothing; otherwise the previous box
        // is emptied and focused, e.g. delete in box 3 clears box 2.
        int index = editTexts.indexOf(currentEditText);
        if (index > 0) {
            editTexts.get(index - 1).setText("");
            editTexts.get(index - 1).requestFocus();
        }
    }

    public void setFirstCodeListener(FirstCodeListener firstCodeListener) {
        this.firstCodeListener = firstCodeListener;
    }

    public interface FirstCodeListener {
        void onFirstCodeInput();
    }

    public FirstCodeListener firstCodeListener;

    public static FirstCodeListener getFirstCodeListener(DcepVerifyCodeView codeView) {
        return codeView.firstCodeListener;
    }
    public static void handleDelKey(DcepVerifyCodeView verifyCodeView, EditText currentEditText) {
        verifyCodeView.clearPreviousCode(currentEditText);
    }
    public static List getEditTexts(DcepVerifyCodeView verifyCodeView) {
        return verifyCodeView.editTexts;
    }

    /**
     * Does nothing when there are no boxes; otherwise it focuses box 0 and asks KeyboardHelper to
     * show the keyboard.
     */
    public void focusFirstCode() {
        if (editTexts.size() == 0) {
            return;
        }
        editTexts.get(0).requestFocus();
        KeyboardHelper.showKeyboard(getContext());
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Lets outside code re-run the completion check after changing box text.
     */
    public static void onCodeChanged(DcepVerifyCodeView verifyCodeView) {
        verifyCodeView.checkInputComplete();
    }

    public interface InputCompleteListener {
        void onInputComplete(String code);
    }

    public InputCompleteListener inputCompleteListener;


}
