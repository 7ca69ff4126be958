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

    /**
     * Deletion is not done here. It shows a confirmation dialog tagged "del-history", and
     * ClearHistoryClickListener performs the delete.
     */
    @Override
    public void onClick(View v) {
        CommonDialogFragment.Ca()
                .e(adapter.task.activity.getString(R.string.allservice_history_del_title))
                .a((CharSequence) adapter.task.activity.getString(R.string.allservice_history_del_content))
                .a(new CancelClickListener(this))
                .c(new ClearHistoryClickListener(this))
                .b("取消")
                .d("确认")
                .a()
                .show(adapter.task.activity.getSupportFragmentManager(), "del-history");
    }
}
