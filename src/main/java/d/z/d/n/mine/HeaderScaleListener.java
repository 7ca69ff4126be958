/*
 * Scales the blue header image from the refresh layout's vertical scroll t, with scale = 1 - 2t /
 * image height. For a height of 300, t = -30 gives 1.2 and t = 30 gives 0.8, applied equally on
 * both axes.
 */
package d.z.d.n.mine;

import com.didichuxing.cube.widget.refresh.ClassicRefreshLayout;
import com.garmetro.garvilix.my.MyFragment;

public class HeaderScaleListener implements ClassicRefreshLayout.OnScrollChangedListener {

    public final MyFragment fragment;

    public HeaderScaleListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        float scaleScale = (-t * 2.0f + fragment.headerBlueIv.getHeight()) / fragment.headerBlueIv.getHeight();// 按滑动距离算出缩放比例
        fragment.headerBlueIv.setScaleY(scaleScale);
        fragment.headerBlueIv.setScaleX(scaleScale);
    }
}
