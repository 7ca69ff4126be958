/*
 * Runs 100 ms after ViewInitCallback sets up the page. It hides the trigger_surface_change view
 * and then enables preview on the presenter, so preview is enabled only after this delayed step.
 */
package app.telrerex;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.bizcarcenter.pic.IdenDriLiByTakePicActivity;

public class SurfaceLayoutRunnable implements Runnable{
    public final ViewInitCallback view;

    public SurfaceLayoutRunnable(ViewInitCallback v) {
        view = v;
    }

    @Override
    public void run() {
        view.activity.findViewById(R.id.trigger_surface_change).setVisibility(View.GONE);
        IdenDriLiByTakePicActivity.getPresenter(view.activity).setPreviewEnabled(true);
    }
}
