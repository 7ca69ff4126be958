/*
 * Reformats the card number field into groups of four digits separated by spaces as the user
 * types. beforeTextChanged records the old length and space count. onTextChanged copies the whole
 * new text into digits and decides whether to reformat. afterTextChanged strips and reinserts the
 * spaces, writes the text back, fixes the cursor and passes the digits to the listener.
 * formatPending links the three callbacks.
 */
package creditcard.form;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * <p>
 * Watcher for the Card Number EditText. Performs transformation in real-time.
 */
public class CardNumberFormatWatcher implements TextWatcher {

    public EditText editText;
    //EditText中的原始内容长度
    public int previousLength = 0;
    //EditText中的原始空格数量
    public int spaceCount = 0;
    //变更后的所有字符，之后统一格式化
    public StringBuffer digits = new StringBuffer();
    //内容变化后是否要调整格式
    public boolean formatPending;
    public OnNumberChangeListener listener;

    public CardNumberFormatWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setListener(OnNumberChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
        //记录EditText当前的长度和空格数
        previousLength = sequence.length();
        spaceCount = 0;
        //清空拼接的数据
        if (digits.length() > 0) {
            digits.delete(0, digits.length());
        }
        //检查总共有多少个分隔空格
        for (int i = 0; i < sequence.length(); i++) {
            if (sequence.charAt(i) == ' ') {
                spaceCount++;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        //所有字符都拼接进来，之后在afterTextChanged方法里统一格式化
        digits.append(sequence.toString());
        // When afterTextChanged calls setText, this runs again with formatPending still true, so
        // the flag is cleared and the nested afterTextChanged does nothing. An edit that keeps the
        // length, such as replacing a selected digit, is not reformatted either.
        if (sequence.length() != previousLength && !formatPending) {
            //长度有变化，需要重新格式化
            formatPending = true;
        } else {
            //不要重新格式化，跳过afterTextChanged方法
            formatPending = false;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatPending) {
            //去掉所有的空格
            for (int i = 0; i < digits.length(); i++) {
                if (digits.charAt(i) == ' ') {
                    digits.deleteCharAt(i);
                    i--;
                }
            }

            //重新插入空格
            int afterAddSpaceCount = 0;
            for (int i = 0; i < digits.length(); i++) {
                // Indexes count the spaces already inserted, so every group stays four digits.
                // Example: 12345 becomes 1234 5, and 16 digits get spaces at 4, 9 and 14, giving
                // 19 characters.
                if (i == 4 || i == 9 || i == 14 || i == 19) {
                    digits.insert(i, ' ');
                    afterAddSpaceCount++;
                }
            }
            //调整光标位置
            int cursorPosition = editText.getSelectionEnd();
            // The cursor moves right only by the number of spaces added in this pass. Example:
            // typing a fifth digit leaves the cursor at 5 with 0 spaces before and 1 after, so the
            // cursor moves to 6, behind the new space.
            if (afterAddSpaceCount > spaceCount) {
                cursorPosition += (afterAddSpaceCount - spaceCount);
            }
            //刷新EditText界面
            String formatted = digits.toString();
            // setText fires this watcher's three callbacks again, and every other watcher on the
            // field; onTextChanged above keeps the nested pass from reformatting.
            editText.setText(formatted);
            //调整准确后的光标位置
            cursorPosition = Math.max(Math.min(cursorPosition, editText.getText().length()), 0);
            // The cursor was clamped to 0 through the new text length, so after a deletion it
            // cannot point past the end.
            Selection.setSelection(editText.getText(), cursorPosition);
            //复位标志位
            formatPending = false;
            //回调
            String number = editable.toString().trim().replaceAll(" ", "");
            if (listener != null) {
                listener.onNumberChanged(number);
            }
        }
    }

    public interface OnNumberChangeListener {
        void onNumberChanged(String number);
    }
}
