/*
 * List adapter for category rows. Each row shows the entry's heading, a delete icon if the entry
 * is deletable, and the entry's services as labels in a LabelsView. While binding, it stamps each
 * service with its category's index and name, which LabelClickListener later reports. The click
 * listeners it creates receive this adapter, so they reach the activity through its task.
 */
package app.allservice.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didichuxing.cube.widget.commonadapter.CommonAdapter;
import com.didichuxing.cube.widget.commonadapter.CommonViewHolder;
import com.didichuxing.cube.widget.egggradle.LabelsView;
import com.garmetro.garvilix.app.allservice.R;
import com.garmetro.garvilix.app.allservice.StableEntry;

import java.util.Arrays;
import java.util.List;

/**
 * 类目view 的 adapter
 */
public class StableEntryAdapter extends CommonAdapter<StableEntry> {

    public final LoadAdaptersTask task;

    public StableEntryAdapter(LoadAdaptersTask task, Context context, List<StableEntry> datas, int layoutId) {
        super(context, datas, layoutId);
        this.task = task;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, StableEntry entry, int position) {
        TextView titleView = viewHolder.getView()
                .findViewById(R.id.title_of_stable);
        titleView.setText(entry.categoryName);
        ImageView imageView = viewHolder.getView().findViewById(R.id.title_of_table_del);
        if (entry.canBeDelete) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new DeleteHistoryClickListener(this, entry));
        } else {
            // The icon is hidden explicitly for non-deletable entries, so a row's icon depends
            // only on the entry it shows now.
            imageView.setVisibility(View.GONE);
        }

        LabelsView eggGradle = viewHolder.getView().findViewById(R.id.stable_egg_gradle);
        eggGradle.setMaxLine(entry.maxLine);
        eggGradle.setOnLabelClickListener(new LabelClickListener(this));
        eggGradle.removeAllViews();
        // Arrays.asList wraps the entry's array without copying, so the stamps below change the
        // entry's own items. Null slots are skipped.
        List<ServiceItem> services = Arrays.asList(entry.theServiceList);
        for (ServiceItem service : services) {
            if (service != null) {
                service.categoryIndex = entry.index;
                service.categoryName = entry.categoryName;
            }
        }
        eggGradle.a(services, new LabelTextProvider(this));
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }
}
