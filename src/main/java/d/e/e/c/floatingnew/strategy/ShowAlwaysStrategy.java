/*
 * Strategy that keeps the dot visible and refuses dismissal, so a click hides only the clicked dot
 * and nothing is stored.
 */
package d.e.e.c.floatingnew.strategy;

import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;

/**
 * 生命周期内一直显示
 */
public class ShowAlwaysStrategy implements DisappearStrategy {

    public FloatingNewMark mark;

    public ShowAlwaysStrategy(FloatingNewMark mark) {
        this.mark = mark;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean canDismiss() {
        return false;
    }
}
