/*
 * Re-detect handler for rule-check code 100010 in RuleCheckCallback; it reports detection failure
 * to the presenter with code 7.
 */
package app.card.detect;

import android.view.View;

public class ActionSevenClickListener implements View.OnClickListener {

    public final RuleCheckCallback holder;

    public ActionSevenClickListener(RuleCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyOnDetectFailed(holder.binding.presenter, 7);
    }
}
