/*
 * Re-detect handler for rule-check code 100009 in RuleCheckCallback; it reports detection failure
 * to the presenter with code 6.
 */
package app.card.detect;

import android.view.View;

public class ActionSixClickListener implements View.OnClickListener {

    public final RuleCheckCallback holder;

    public ActionSixClickListener(RuleCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyOnDetectFailed(holder.binding.presenter, 6);
    }
}
