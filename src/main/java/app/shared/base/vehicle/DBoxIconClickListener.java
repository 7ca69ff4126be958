package app.shared.base.vehicle;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.garmetro.garvilix.caruse.CarUseDBoxControllerAdapter;

/**
 * A control button's click (the touch listener sends its commands): the button gives haptic
 * feedback.
 */
public class DBoxIconClickListener implements View.OnClickListener {
    public final CarUseDBoxControllerAdapter adapter;

    public DBoxIconClickListener(CarUseDBoxControllerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
