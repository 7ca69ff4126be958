/*
 * Click handler for a dialog: a click on the confirm view closes the dialog, and when retries are
 * turned off in the shared config it ends the flow with code 2.
 */
package app.safety.flow;

import android.view.View;

import com.didi.safety.god.R;
import com.didi.safety.shannon.ui.dialog.ShannonNormalDialog;

import safety.god.config.ConfigHolder;

public class QuitConfirmClickListener implements View.OnClickListener {
    public final CardDetectTask flow;
    public final ShannonNormalDialog dialog;

    public QuitConfirmClickListener(CardDetectTask flow, ShannonNormalDialog dialog) {
        this.flow = flow;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view are ignored.
        if (v.getId() == R.id.confirm) {
            dialog.dismiss();

            if (!ConfigHolder.getInstance().getConfig().retryEnabled) {
                CardDetectTask.finishWithCode(flow, 2);
            }
        }
    }
}
