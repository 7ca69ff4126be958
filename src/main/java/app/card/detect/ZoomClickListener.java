/*
 * Click listener that notifies the presenter of a zoom-in, then shows the captured bitmap in a
 * ZoomInImageFragment placed in the detection container.
 */
package app.card.detect;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.didi.safety.god.R;
import com.didi.safety.god.ui.ZoomInImageFragment;

public class ZoomClickListener implements View.OnClickListener {

    public final CardDetectPresenter host;
    public final Bitmap bitmap;

    public ZoomClickListener(CardDetectPresenter cardDetectPresenter, Bitmap bitmap) {
        this.host = cardDetectPresenter;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        CardDetectPresenter.proxyZoomIn(host);
        ZoomInImageFragment f = ZoomInImageFragment.Ca();
        f.a(bitmap);
        // 进入放大图展示页面
        FragmentManager m = host.activity.getSupportFragmentManager();
        FragmentTransaction t = m.beginTransaction();
        t.replace(R.id.detection_fragment_container, f);
        // The back-stack entry lets Back restore the detection view; commitAllowingStateLoss
        // allows the commit after the activity has saved its state, but the change can be lost if
        // that state is restored.
        t.addToBackStack(null);
        t.commitAllowingStateLoss();
    }
}
