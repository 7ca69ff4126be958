package ui.refresh.anim;

import android.content.Context;

import com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewBlue;
import com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewCircle;
import com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewStandard;
import com.didichuxing.cube.widget.refresh.ClassicRefreshHeaderViewWhite;

/**
 * Makes the pull-to-refresh header for the layout's headerType: 0 (and any unknown type) the
 * standard header, 1 blue, 2 white, 3 the circle.
 */
public class RefreshHeaderFactory {

    public static PullProgressListener create(int viewType, Context context) {
        switch (viewType) {
            case 1:
                return new ClassicRefreshHeaderViewBlue(context);
            case 2:
                return new ClassicRefreshHeaderViewWhite(context);
            case 3:
                return new ClassicRefreshHeaderViewCircle(context);
            default:
                return new ClassicRefreshHeaderViewStandard(context);
        }
    }
}
