/*
 * Feeds keys from the custom plate keyboard into plateNoEditText at the cursor. DELETE_ITEM
 * removes the character before the cursor. Any other key is inserted unless the text already has
 * seven or more characters.
 */
package app.addcar;

import android.text.Editable;
import android.text.TextUtils;

import app.ui.blur.KeyboardPopup;
import app.util4.ToastUtils;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class PlateInputListener implements KeyboardPopup.KeyListener {
    public final AddCarActivity activity;

    public PlateInputListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyPressed(String key) {
        int index = activity.plateNoEditText.getSelectionStart();
        Editable editable = activity.plateNoEditText.getText();
        String str = activity.plateNoEditText.getText().toString();
        if (TextUtils.equals(key, "DELETE_ITEM")) {
            // At cursor 0 there is nothing before the cursor, so the delete does nothing.
            if (index > 0) {
                editable.delete(index - 1, index);
            }
        } else if (str.length() >= 7) {
            ToastUtils.showShortToastOn(activity, "车牌号码超出位数");
        } else {
            editable.insert(index, key);
        }
    }
}
