/*
 * Appends one InputFilter to an EditText by copying the existing filters into an array one slot
 * longer and putting the new filter last.
 */
package ocr.util;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * 输入框的工具
 */
public class InputFilters {

    /**
     * 给输入框加一个输入限制条件，重复加是不会去重的
     */
    public static void addInputFilter(EditText editText, InputFilter inputFilter) {
        InputFilter[] filters = editText.getFilters();
        // When getFilters returns null, a one-element array with only the new filter is set.
        if (filters != null) {
            InputFilter[] result = new InputFilter[filters.length + 1];
            System.arraycopy(filters, 0, result, 0, filters.length);
            result[filters.length] = inputFilter;
            editText.setFilters(result);
        } else {
            editText.setFilters(new InputFilter[]{inputFilter});
        }
    }
}
