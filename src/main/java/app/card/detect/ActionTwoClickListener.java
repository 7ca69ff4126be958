/*
 * Click handler that holds a presenter directly and reports detection failure to it with code 2,
 * with no other state.
 */
package app.card.detect;

import android.view.View;

public class ActionTwoClickListener implements View.OnClickListener {
    public final CardDetectPresenter presenter;

    public ActionTwoClickListener(CardDetectPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyOnDetectFailed(presenter, 2);
    }
}
