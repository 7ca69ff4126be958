/*
 * Writes the chosen key text into carAddressText as the plate prefix, then switches to the plate
 * number keyboard.
 */
package app.addcar;

import app.ui.blur.KeyboardPopup;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class SetPlateTextListener implements KeyboardPopup.KeyListener{
    public final AddCarActivity activity;
    public SetPlateTextListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyPressed(String text) {
        activity.carAddressText.setText(text);
        AddCarActivity.showPlateNoInput(activity);
    }
}
