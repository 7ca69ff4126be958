package base.app.module.caruse;

import com.garmetro.dbox.wrapper.DBoxCommandWrapper;
import com.garmetro.garvilix.caruse.CarUseFragment;

/**
 * A remote command carried out: the car's state is asked for again, as the command changed it.
 */
public class DBoxCtrlResultListener implements DBoxCommandWrapper.CtrlResultListener {
    public final CarUseFragment fragment;

    public DBoxCtrlResultListener(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCtrlResult(String comId, boolean isSuccess) {
        if (isSuccess) {
            CarUseFragment.runRequestCarUseData(fragment);
        }
    }
}
