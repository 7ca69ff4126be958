/*
 * Click handler that ends the detection flow with code 2 through CardDetectTask.finishWithCode,
 * whichever view was clicked.
 */
package app.safety.flow;

import android.view.View;

public class ExitClickListener implements View.OnClickListener {
    public final CardDetectTask flow;

    public ExitClickListener(CardDetectTask flow) {
        this.flow = flow;
    }

    @Override
    public void onClick(View v) {
        CardDetectTask.finishWithCode(flow, 2);
    }
}
