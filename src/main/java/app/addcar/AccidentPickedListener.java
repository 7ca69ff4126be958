/*
 * Handles a pick in the accident wheel popup: it copies the chosen option's text into the
 * activity's accidentText view and sets the activity's accident flag from the picked position.
 */
package app.addcar;

import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

import java.util.ArrayList;

public class AccidentPickedListener implements SimpleWheelPopup.OnSelectListener {

    public final ArrayList options;
    public final AccidentPickerClickListener parent;

    public AccidentPickedListener(AccidentPickerClickListener parent, ArrayList options) {
        this.parent = parent;
        this.options = options;
    }

    @Override
    public void onSelect(int index, Object content) {
        // An index at or past the end of the option list returns early, so both the text and the
        // flag keep their earlier values.
        if (index >= options.size()) {
            return;
        }

        parent.activity.accidentText.setText((CharSequence) options.get(index));
        // first option means "no", any other means "yes"
        parent.activity.accident = index == 0 ? 0 : 1;
    }
}
