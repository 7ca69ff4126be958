/*
 * Input filter that runs each edit's source text through cleanPassword and returns the result to
 * replace the inserted characters.
 */
package pay.util;

import android.text.InputFilter;
import android.text.Spanned;

import com.didi.universal.pay.sdk.util.UnipayTextUtil;

public final class PasswordInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return UnipayTextUtil.cleanPassword(source.toString());
    }
}
