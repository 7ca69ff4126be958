/*
 * Runnable that spreads a code across a CodeInputView's input boxes, one character per box, in
 * order.
 */
package ui.listeners;

import com.didi.unifylogin.utils.customview.CodeInputEditText;
import com.didi.unifylogin.utils.customview.CodeInputView;

public class CodeFillRunnable implements Runnable {
    public final CodeInputView codeInputView;
    public final String code;

    public CodeFillRunnable(CodeInputView codeInputView, String code) {
        this.codeInputView = codeInputView;
        this.code = code;
    }

    @Override
    public void run() {
        // The loop stops at whichever is shorter, so a 6-character code in 4 boxes fills only the
        // first 4, and a short code leaves later boxes untouched.
        for (int i = 0; i < CodeInputView.getEditTexts(codeInputView).size() && i < code.length(); i++) {
            CodeInputEditText codeEditText = CodeInputView.getEditTexts(codeInputView).get(i);
            codeEditText.setText(code.substring(i, i + 1));
        }
    }
}
