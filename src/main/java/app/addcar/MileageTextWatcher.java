/*
 * Checks the mileage field after each change and rewrites it when the text breaks the format. It
 * reads the field itself rather than the text argument, and it leaves the other two TextWatcher
 * hooks empty. Each rule shows a toast, and wherever it edits the text it puts the cursor at the
 * end.
 */
package app.addcar;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import app.util4.NumberUtils;
import app.util4.ToastUtils;

public class MileageTextWatcher implements TextWatcher {
  public final AddCarActivity activity;
  
  public MileageTextWatcher(AddCarActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void afterTextChanged(Editable editable) {}
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  // Keeps the input a number from 0 to 100 with at most two decimals.
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    String input = this.activity.mileEditText.getText().toString();
    if (TextUtils.isEmpty(input))
      return; 
    // A second decimal point is handled by passing the edit's start position to
    // NumberUtils.replaceCharAt, and the remaining checks are skipped for this change.
    if (NumberUtils.countChar(input, ".".charAt(0)) > 1) {
      this.activity.mileEditText.setText(NumberUtils.replaceCharAt(input, start, ".".charAt(0), ""));
      this.activity.mileEditText.setSelection(this.activity.mileEditText.length());
      return;
    } 
    // Digits after the point are counted as length minus the point's index minus one. For "12.345"
    // that is 6 - 2 - 1 = 3, so the last character is dropped, giving "12.34".
    if (input.contains(".") && input.length() - input.indexOf(".") - 1 > 2) {
      ToastUtils.showShortToastOn(this.activity, "最多只能输入两位小数");
      int length = input.length();
      this.activity.mileEditText.setText(input.substring(0, length - 1));
      this.activity.mileEditText.setSelection(this.activity.mileEditText.length());
      return;
    } 
    float value;
    try {
      value = Float.parseFloat(input);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      ToastUtils.showShortToastOn(this.activity, "请输入合法数字");
      return;
    } 
    if (value > 100.0F || value < 0.0F) {
      ToastUtils.showShortToastOn(this.activity, "请输入0~100的数字");
      int whole = (int)value;
      // When the value is over 100, a whole part above 100 keeps only the first two characters, so
      // "150" becomes "15". By contrast, "100.5" has whole part 100 and becomes "100".
      if (whole > 100) {
        String truncated = input.substring(0, 2);
        this.activity.mileEditText.setText(truncated);
        this.activity.mileEditText.setSelection(2);
      } else {
        this.activity.mileEditText.setText(String.valueOf(whole));
        this.activity.mileEditText.setSelection(this.activity.mileEditText.length());
      } 
    } 
  }
}
