/*
 * Click handler that first disables the activity's status view and then calls its
 * startRecognition; this listener never enables the view again.
 */
package app.telrerex;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.pic.TestCarIdenActivity;

public class RecognizeClickListener implements View.OnClickListener {

    public final TestCarIdenActivity activity;

    public RecognizeClickListener(TestCarIdenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.statusView.setEnabled(false);
        activity.startRecognition();
    }
}
