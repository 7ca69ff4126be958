/*
 * Opens the activity's accident wheel popup on click. The popup is created once and then reused.
 * Each click fills it with a fresh two-entry list and attaches a new AccidentPickedListener
 * holding that same list.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

import java.util.ArrayList;

public class AccidentPickerClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public AccidentPickerClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        if (activity.accidentPopup == null) {
            activity.accidentPopup = new SimpleWheelPopup();
        }

        activity.accidentPopup.show(activity.getSupportFragmentManager(), "mPickerAccident");
        activity.accidentPopup.setTitle("是否造成人伤事故");

        // Order matters here: AccidentPickedListener turns index 0 into flag 0 and index 1 into
        // flag 1.
        ArrayList<String> options = new ArrayList<>();
        options.add("否");
        options.add("是");

        activity.accidentPopup.setData(options);
        activity.accidentPopup.setSelectListener(new AccidentPickedListener(this, options));
    }
}
