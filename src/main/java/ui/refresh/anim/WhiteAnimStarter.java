/*
 * Runnable that starts whatever AnimationDrawable the white header currently holds, which after a
 * reset is the freshly loaded one.
 */
package ui.refresh.anim;

import com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewWhite;

/**
 * <p>Description:<启动刷新动画>
 *
 * @(#) WhiteAnimStarter.java
 */
public class WhiteAnimStarter implements Runnable {

    public final ClassicRefreshHeaderViewWhite header;

    public WhiteAnimStarter(ClassicRefreshHeaderViewWhite header) {
        this.header = header;
    }

    @Override
    public void run() {
        ClassicRefreshHeaderViewWhite.getAnimationDrawable(header).start();
    }
}
