/*
 * Runnable that starts whatever AnimationDrawable the blue header currently holds, which after a
 * reset is the freshly loaded one.
 */
package ui.refresh.anim;

import com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewBlue;

/**
 * <p>Description:<启动刷新动画>
 *
 * @(#) BlueAnimStarter.java
 */
public class BlueAnimStarter implements Runnable {

    public final ClassicRefreshHeaderViewBlue header;

    public BlueAnimStarter(ClassicRefreshHeaderViewBlue header) {
        this.header = header;
    }

    @Override
    public void run() {
        ClassicRefreshHeaderViewBlue.getAnimationDrawable(header).start();
    }
}
