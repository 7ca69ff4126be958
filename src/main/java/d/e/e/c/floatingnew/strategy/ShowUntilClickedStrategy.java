/*
 * Strategy that is visible until the stored clicked flag for the mark is set, and always allows
 * dismissal, so one click stores the flag and hides every dot sharing the key.
 */
package d.e.e.c.floatingnew.strategy;

import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;

import d.e.e.c.floatingnew.FloatingNewHelper;

/**
 * 按需显示-直到点击不显示
 */
public class ShowUntilClickedStrategy implements DisappearStrategy {

    public FloatingNewMark mark;

    public ShowUntilClickedStrategy(FloatingNewMark mark) {
        this.mark = mark;
    }

    @Override
    public boolean isVisible() {
        return !FloatingNewHelper.isClicked(mark);
    }

    @Override
    public boolean canDismiss() {
        return true;
    }
}
