/*
 * Click handler for one key of the 26-key layout: reports the key string to the popup's
 * KeyListener if one is set, then calls insertKey, which edits the bound EditText if there is one.
 */
package app.ui.blur;

import android.view.View;

public class KeyClickListener26 implements View.OnClickListener {
    public final KeyboardPopup popup;
    public final String key;

    public KeyClickListener26(KeyboardPopup popup, String key) {
        this.popup = popup;
        this.key = key;
    }

    @Override
    public void onClick(View view) {
        if (KeyboardPopup.getListener(this.popup) != null) {
            KeyboardPopup.getListener(this.popup).onKeyPressed(this.key);
        }
        this.popup.insertKey(this.key);
    }
}
