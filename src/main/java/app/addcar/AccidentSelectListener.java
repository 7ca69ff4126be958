/*
 * Handles a pick from the accident popup. It writes the chosen string into the activity's accident
 * text view, stores the index as the accident value and marks the activity as modified.
 */
package app.addcar;

import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;

import java.util.ArrayList;

public class AccidentSelectListener implements SimpleWheelPopup.OnSelectListener {

    public final AccidentClickListener clickListener;

    public final ArrayList strList;

    public AccidentSelectListener(AccidentClickListener clickListener, ArrayList strList) {
        this.clickListener = clickListener;
        this.strList = strList;
    }

    @Override
    public void onSelect(int selected, Object item) {
        // An index past the list, such as 2 for the two-item list, is ignored. The text, the value
        // and the modified flag stay unchanged.
        if (selected >= strList.size()) {
            return;
        }
        // The index is kept as the accident flag: 0 is "否", 1 is "是", as bindInsuranceInfo reads it.
        AddCarOtherInfoActivity.getAccidentText(clickListener.activity).setText((CharSequence) strList.get(selected));
        clickListener.activity.accident = selected;
        clickListener.activity.modified = true;
    }
}
