package app.ui.input;

import android.widget.EditText;

/**
 * 文本输入框限制
 */
public class TextLimiter {

	/**
	 * 限制输入框字数
	 *
	 * @param editText  输入框
	 * @param maxLength 最大长度
	 */
	public static void limitLength(final EditText editText, final int maxLength) {
		// Every call adds another watcher, so repeated calls stack limits on the same field.
		editText.addTextChangedListener(new MaxLengthWatcher(maxLength, editText));
	}
}
