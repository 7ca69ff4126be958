/*
 * Change-car handler for rule-check code 100009: it reports CHANGECAR, finishes the host screen,
 * then stores result 104 and its message in the ConfigHolder singleton.
 */
package app.card.detect;

import android.view.View;

import app.safety.detect.base.config.ConfigHolder;

public class ChangeCarClickListener implements View.OnClickListener {

    public final RuleCheckCallback holder;

    public ChangeCarClickListener(RuleCheckCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyReportCmd(holder.binding.presenter, "CHANGECAR");
        holder.binding.presenter.host.finish();

        ConfigHolder.getInstance().setResult(104, "车型不符合规则，换车绑定");
    }
}
