/*
 * Click handler for the withdraw confirm dialog; it resends the withdraw request through the
 * presenter, which shows loading first.
 */
package app.card.net;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    private final WithdrawPresenter presenter;

    public RetryClickListener(WithdrawPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // send the withdraw request
        presenter.refreshWithdraw();
    }
}
