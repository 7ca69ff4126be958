/*
 * Runnable that stops the white header's refresh animation and rebuilds its drawable, so the next
 * start begins from the first frame; the header's static accessors supply and receive the
 * AnimationDrawable.
 */
package ui.refresh.anim;

import android.graphics.drawable.AnimationDrawable;

import com.didichuxing.cube.widget.R;
import com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewWhite;

/**
 * <p>Description:<重置刷新动画，停止动画并恢复到第一帧>
 *
 * @(#) WhiteAnimResetter.java
 */
public class WhiteAnimResetter implements Runnable {

    public final ClassicRefreshHeaderViewWhite header;

    public WhiteAnimResetter(ClassicRefreshHeaderViewWhite header) {
        this.header = header;
    }

    @Override
    public void run() {
        ClassicRefreshHeaderViewWhite.getAnimationDrawable(header).stop();
        // 重新设置背景资源，以重新初始化动画
        ClassicRefreshHeaderViewWhite.getCircleImage(header).setBackgroundDrawable(null);
        ClassicRefreshHeaderViewWhite.getCircleImage(header).setBackgroundResource(R.drawable.refresh_white_anim);
        // Storing the freshly loaded drawable back means a later WhiteAnimStarter starts this new
        // instance, not the stopped one.
        ClassicRefreshHeaderViewWhite.setAnimationDrawable(header, (AnimationDrawable) ClassicRefreshHeaderViewWhite.getCircleImage(header).getBackground());
    }
}
