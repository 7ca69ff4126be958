/*
 * Delete-key listener for one code box. A delete in a box that still holds text is ignored here,
 * while a delete in an empty box is passed with that box to CodeInputView.handleEmptyDelete.
 */
package ui.listeners;

import android.text.TextUtils;

import com.didi.unifylogin.utils.customview.CodeInputEditText;
import com.didi.unifylogin.utils.customview.CodeInputView;

/**
 * 软键盘删除事件：当前输入框为空时交给CodeInputView处理
 */
public class CodeInputListener implements CodeInputEditText.OnDeleteListener {
    public final CodeInputView codeInputView;

    public CodeInputListener(CodeInputView codeInputView) {
        this.codeInputView = codeInputView;
    }

    @Override
    public void onDelete(CodeInputEditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            CodeInputView.handleEmptyDelete(codeInputView, editText);
        }
    }
}
