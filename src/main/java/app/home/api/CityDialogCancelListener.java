/*
 * On the city-switch dialog's cancel button, sets the global mute flag that CityChangeCallback
 * checks before prompting again; ApplyCityTask clears it.
 */
package app.home.api;

import android.view.View;

import app.global.GlobalParams;

public class CityDialogCancelListener implements View.OnClickListener {

    public final CityChangeCallback callback;

    public CityDialogCancelListener(CityChangeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        GlobalParams.getInstance().setCancelSwitchCityMuted(true);
    }
}
