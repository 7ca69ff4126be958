/*
 * Each click builds a new CredentialsPopup from the application context and shows it anchored to
 * the activity window's decor view, so no popup instance is kept between clicks.
 */
package app.addcar;

import android.view.View;

import car.life.popup.CredentialsPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class AddCarHelpClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public AddCarHelpClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CredentialsPopup popup = new CredentialsPopup(activity.getApplicationContext());
        popup.show(activity.getWindow().getDecorView());
    }
}
