package base.app.module.caruse;

import com.garmetro.garvilix.caruse.CarUseServiceAdapter;
import com.garmetro.garvilix.caruse.bean.BeanCarUse;
import com.garmetro.garvilix.widget.taglayout.TagView;

/**
 * A status tag tapped: the box's own tag (status code 1) asks the list's refresh listener; the
 * car's other tags only tell their state.
 */
public class StatusTagClickListener implements TagView.OnTagChangeListener {
    public final CarUseServiceAdapter adapter;
    public final BeanCarUse.CarCondition carCondition;

    public StatusTagClickListener(CarUseServiceAdapter adapter, BeanCarUse.CarCondition carCondition) {
        this.adapter = adapter;
        this.carCondition = carCondition;
    }

    @Override
    public void onTagSelected(int position, String text, boolean selected) {
        if (carCondition.status == null || position < 0 || position >= carCondition.status.size()) {
            return;
        }
        CarUseServiceAdapter.StatusRefreshListener listener = CarUseServiceAdapter.getStatusRefreshListener(adapter);
        if (carCondition.status.get(position).statusCode == 1 && listener != null) {
            listener.onRefresh();
        }
    }
}
