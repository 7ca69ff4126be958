/*
 * Opens a two-choice wheel popup that is stored on the activity, and sends the pick back into that
 * activity. The popup is built on the first click and reused after that. Each click shows it
 * again, resets its title and its two-item list, and installs a new AccidentSelectListener that
 * holds that same list.
 */
package app.addcar;

import android.view.View;

import com.didichuxing.cube.widget.SimpleWheelPopup;
import com.didichuxing.didiam.bizcarcenter.AddCarOtherInfoActivity;

import java.util.ArrayList;

/**
 * 事故上报点击
 * @see AddCarOtherInfoActivity
 */
public class AccidentClickListener implements View.OnClickListener {

    public final AddCarOtherInfoActivity activity;

    public AccidentClickListener(AddCarOtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The popup is kept on the activity, so later clicks reuse it instead of building a new
        // one.
        if (AddCarOtherInfoActivity.getAccidentPopup(activity) == null) {
            AddCarOtherInfoActivity.setAccidentPopup(activity, new SimpleWheelPopup());
        }
        AddCarOtherInfoActivity.getAccidentPopup(activity).show(activity.getSupportFragmentManager(), "mAccidentPicker");
        AddCarOtherInfoActivity.getAccidentPopup(activity).setTitle("是否造成人伤事故");
        // This same list instance goes to the select listener, which uses it to bound the chosen
        // index and to look up the text to show.
        final ArrayList strList = new ArrayList();
        strList.add("否");
        strList.add("是");
        AddCarOtherInfoActivity.getAccidentPopup(activity).setData(strList);
        AddCarOtherInfoActivity.getAccidentPopup(activity).setSelectListener(new AccidentSelectListener(this, strList));
    }
}
