package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class AddCarActionClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public AddCarActionClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // The page's back view: asks before leaving with unsaved information, as the system back.
        AddCarActivity.showDatePicker(activity);
    }
}
