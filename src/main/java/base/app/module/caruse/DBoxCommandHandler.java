package base.app.module.caruse;

import android.os.Vibrator;

import com.garmetro.dbox.DboxHandler;
import com.garmetro.garvilix.caruse.CarUseFragment;
import com.garmetro.garvilix.caruse.CarUseServiceAdapter;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;

/**
 * A control button pressed and released. On press the command goes to the box (or, with the box
 * not connected, remotely after a confirmation); a button with an interval sends its release
 * action itself that much later. Without one, releasing sends the release action to a connected box.
 */
public class DBoxCommandHandler implements CarUseServiceAdapter.DBoxCommandListener {
    public static final int VIBRATE_MS = 30;

    public final CarUseFragment fragment;

    public DBoxCommandHandler(CarUseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCommandDown(BeanCarUse.DBoxCommandItem item, int command) {
        Vibrator vibrator = CarUseFragment.getVibrator(fragment);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATE_MS);
        }
        String vin = CarUseFragment.getLongRentCarInfo(fragment) == null ? null
                : CarUseFragment.getLongRentCarInfo(fragment).vinCode;
        boolean pair = item.interval > 0;
        CarUseFragment.getDboxCommandWrapper(fragment).command(true, vin, item.name, item.index, command,
                pair ? item.index : -1, pair ? item.actionUp : -1, item.interval, null);
    }

    @Override
    public void onCommandUp(BeanCarUse.DBoxCommandItem item, int command) {
        if (item.interval <= 0 && command != -1 && DboxHandler.isConnectedAndControlMode()) {
            CarUseFragment.getDboxCommandWrapper(fragment).command(item.index, command, null);
        }
    }
}
