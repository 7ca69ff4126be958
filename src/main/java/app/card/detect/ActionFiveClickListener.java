/*
 * Click handler installed by VinAnalyzeCallback after a VIN re-analysis, reporting detection
 * failure to the presenter with code 5.
 */
package app.card.detect;

import android.view.View;

public class ActionFiveClickListener implements View.OnClickListener {
    public final VinAnalyzeCallback callback;

    public ActionFiveClickListener(VinAnalyzeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyOnDetectFailed(callback.binding.presenter, 5);
    }
}
