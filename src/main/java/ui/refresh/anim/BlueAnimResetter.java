/*
 * Runnable that stops the blue header's refresh animation and rebuilds its drawable, so the next
 * start begins from the first frame; the header's static accessors supply and receive the
 * AnimationDrawable.
 */
package ui.refresh.anim;

import android.graphics.drawable.AnimationDrawable;

import com.didichuxing.cube.widget.R;
import com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewBlue;

/**
 * <p>Description:<重置刷新动画，停止动画并恢复到第一帧>
 *
 * @(#) BlueAnimResetter.java
 */
public class BlueAnimResetter implements Runnable {

    public final ClassicRefreshHeaderViewBlue header;

    public BlueAnimResetter(ClassicRefreshHeaderViewBlue header) {
        this.header = header;
    }

    @Override
    public void run() {
        ClassicRefreshHeaderViewBlue.getAnimationDrawable(header).stop();
        // 重新设置背景资源，以重新初始化动画
        ClassicRefreshHeaderViewBlue.getCircleImage(header).setBackgroundDrawable(null);
        ClassicRefreshHeaderViewBlue.getCircleImage(header).setBackgroundResource(R.drawable.refresh_blue_anim);
        // Storing the freshly loaded drawable back means a later BlueAnimStarter starts this new
        // instance, not the stopped one.
        ClassicRefreshHeaderViewBlue.setAnimationDrawable(header, (AnimationDrawable) ClassicRefreshHeaderViewBlue.getCircleImage(header).getBackground());
    }
}
