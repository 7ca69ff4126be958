/*
 * Maps a mark's disappearStrategy code to a new strategy object on every call: 1 gives
 * ShowAlwaysStrategy and any other value gives ShowUntilClickedStrategy. A null mark gives null.
 */
package d.e.e.c.floatingnew.strategy;

import com.didichuxing.didiam.foundation.floatingnew.FloatingNewMark;

public class DisappearStrategyFactory {

    public static DisappearStrategy create(FloatingNewMark mark) {
        if (mark == null) {
            return null;
        }

        switch (mark.disappearStrategy) {
            case 1: // 生命周期内一直显示
                return new ShowAlwaysStrategy(mark);
            default:
                return new ShowUntilClickedStrategy(mark);
        }
    }
}
