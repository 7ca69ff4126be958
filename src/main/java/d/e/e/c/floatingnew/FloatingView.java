/*
 * Pairs a dot view with the anchor view whose click dismisses it. The constructor sets the dot's
 * starting visibility from the mark's strategy. It then chains a FloatingClickListener onto the
 * anchor, at once if the anchor already has a click listener, otherwise each time the anchor
 * attaches to a window. A click hides this dot and, when the strategy allows dismissal, reports
 * the mark to FloatingNewManager.
 */
package d.e.e.c.floatingnew;

import android.view.View;

import androidx.annotation.NonNull;

import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;

import app.core.foundation.common.click.ClickUtils;
import d.e.e.c.floatingnew.strategy.DisappearStrategy;
import d.e.e.c.floatingnew.strategy.DisappearStrategyFactory;

public class FloatingView implements View.OnAttachStateChangeListener {
    public FloatingNewMark mark;
    public View view;  // iconDot
    public View anchorView;
    public DisappearStrategy strategy;

    public FloatingView(@NonNull FloatingNewMark mark, @NonNull View iconDot, @NonNull View anchorView) {
        this.mark = mark;
        this.view = iconDot;
        this.anchorView = anchorView;
        strategy = DisappearStrategyFactory.create(mark);
        iconDot.setVisibility(strategy.isVisible() ? View.VISIBLE : View.GONE);

        if (anchorView.hasOnClickListeners()) {
            attachClickListener();
        } else {
            anchorView.addOnAttachStateChangeListener(this);
        }
    }

    public static void handleClick(FloatingView floatingView) {
        floatingView.dismiss();
    }

    private void attachClickListener() {
        ClickUtils.chainClickListener(anchorView, new FloatingClickListener(this));
    }

    private void dismiss() {
        hide();
        // The dot is hidden even when dismissal is refused; only an allowed dismissal stores the
        // click and hides the other views under the key.
        if (strategy.canDismiss()) {
            FloatingNewManager.getInstance().onMarkClicked(mark);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attachClickListener();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // keep listener
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }
}
