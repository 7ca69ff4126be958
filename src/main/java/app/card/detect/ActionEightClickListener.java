/*
 * Button handler from the rule-check failure screen that reports detection failure to the
 * presenter with code 8.
 */
package app.card.detect;

import android.view.View;

public class ActionEightClickListener implements View.OnClickListener {

    public final RuleCheckCallback holder;

    public ActionEightClickListener(RuleCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyOnDetectFailed(holder.binding.presenter, 8);
    }
}
