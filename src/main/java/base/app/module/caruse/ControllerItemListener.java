package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseDBoxControllerAdapter;
import com.garmetro.garvilix.caruse.CarUseServiceAdapter;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;

/**
 * A control button's touch: its press sends the button's press action, its release the release
 * action, to the list's command listener.
 */
public class ControllerItemListener implements CarUseDBoxControllerAdapter.OnItemActionListener {
    public final CarUseServiceAdapter adapter;

    public ControllerItemListener(CarUseServiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(BeanCarUse.DBoxCommandItem item, int itemPosition) {
        CarUseServiceAdapter.getDboxCommandListener(adapter).onCommandDown(item, item.actionDown);
    }

    @Override
    public void onItemPress(BeanCarUse.DBoxCommandItem item, int itemPosition) {
        CarUseServiceAdapter.getDboxCommandListener(adapter).onCommandUp(item, item.actionUp);
    }
}
