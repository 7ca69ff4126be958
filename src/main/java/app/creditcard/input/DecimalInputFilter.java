package app.creditcard.input;

import android.text.InputFilter;
import android.text.Spanned;

import com.didi.payment.creditcard.global.widget.DecimalEditText;

public class DecimalInputFilter implements InputFilter {
    public final DecimalEditText input;

    public DecimalInputFilter(DecimalEditText input) {
        this.input = input;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String existingValue = dest.toString();
        if (source.equals(".") && existingValue.length() == 0) {
            return "0.";
        }

        if (existingValue.contains(".")) {
            // With two places and text 1.23, an edit ending at 4 gives diff 3 and is dropped,
            // while one ending at 3 gives diff 2 and passes.
            int diff = dend - existingValue.indexOf(".");
            if (diff >= DecimalEditText.getDecimalPlaces(input) + 1) {
                return "";
            }
        }
        return null;
    }
}
