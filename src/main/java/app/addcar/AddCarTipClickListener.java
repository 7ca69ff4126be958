/*
 * Shows a CredentialsPopup over the activity's decor view on every click, creating a new popup
 * from the application context each time.
 */
package app.addcar;

import android.view.View;

import car.life.popup.CredentialsPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class AddCarTipClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public AddCarTipClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CredentialsPopup popup = new CredentialsPopup(activity.getApplicationContext());
        popup.show(activity.getWindow().getDecorView());
    }
}
