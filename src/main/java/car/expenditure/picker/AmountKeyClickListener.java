/*
 * Each amount key has its own listener, which edits the fee field at the cursor.
 */
package car.expenditure.picker;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;

public class AmountKeyClickListener implements View.OnClickListener {

    public final AddExpenditureActivity activity;
    public final String key;

    public AmountKeyClickListener(AddExpenditureActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        int inputPosition = AddExpenditureActivity.getBinding(activity).expenditureFee.getSelectionStart();
        Editable inputData = AddExpenditureActivity.getBinding(activity).expenditureFee.getText();

        // Allows only one decimal point: with text "12.5", pressing "." returns here and nothing
        // changes.
        if (TextUtils.equals(key, ".") && inputData.toString().contains(".")) {
            return;
        }

        if (TextUtils.equals(key, "DELETE_ITEM")) {
            // At cursor position 0 there is no character to the left, so the delete is skipped.
            if (inputPosition > 0) {
                inputData.delete(inputPosition - 1, inputPosition);
            }
        } else if (inputData.length() < 9) {
            // Other keys are inserted only while the text has fewer than nine characters:
            // "12345678" takes one more key, and after that keys are ignored but delete still
            // works.
            inputData.insert(inputPosition, key);
        }
    }

}
