/*
 * Delete-icon handler for deletable category rows that opens a confirmation dialog. The title and
 * message come from the activity's resources. Both button listeners are built from this object, so
 * they can reach the adapter, its task's activity and the tapped entry.
 */
package app.allservice.search;

import android.view.View;

import com.didichuxing.cube.widget.dialog.CommonDialogFragment;
import com.garmetro.garvilix.app.allservice.R;
import com.garmetro.garvilix.app.allservice.StableEntry;

public class DeleteHistoryClickListener implements View.OnClickListener {

    public final StableEntryAdapter adapter;

    public final StableEntry entry;

    public DeleteHistoryClickListener(StableEntryAdapter adapter, StableEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown on the activity's support fragment manager under the tag
        // del-history.
        CommonDialogFragment.builder()
                .setTitle(adapter.task.activity.getString(R.string.allservice_history_del_title))
                .setMessage((CharSequence) adapter.task.activity.getString(R.string.allservice_history_del_content))
                .setNegativeListener(new CancelClickListener(this))
                .setPositiveListener(new ClearHistoryClickListener(this))
                .setNegativeText("取消")
                .setPositiveText("确认")
                .build()
                .show(adapter.task.activity.getSupportFragmentManager(), "del-history");
    }
}
