/*
 * Click listener for the country switch: each click opens the country list screen and then sends a
 * click tracking event. The context given to the constructor is the one used to start the screen.
 */
package ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.didi.unifylogin.country.CountryListActivity;
import com.didi.unifylogin.utils.customview.CountrySwitchView;

import app.login.state.EventTracker;

public class CountrySwitchClickListener implements View.OnClickListener {
    public final CountrySwitchView switchView;
    public final Context context;

    public CountrySwitchClickListener(CountrySwitchView switchView, final Context context) {
        this.switchView = switchView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, CountryListActivity.class);
        // NEW_TASK lets the stored context start the screen even when it is not an activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        new EventTracker("tone_p_x_login_country_ck").send();
    }
}
