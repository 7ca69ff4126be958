/*
 * Binds a list of ProgressItem entries as a numbered vertical chain of rows, each showing its
 * 1-based position and the item text between two connector lines. The outer lines are hidden at
 * the two ends. A row's number and lines are enabled only when its item's state is 1, so the
 * layout's enabled and disabled looks set the two kinds of row apart.
 */
package app.component.progress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.greatwall.frame.component.progress.ProgressItem;

import god.safety.didi.com.frame.R;

import java.util.List;

public class ProgressItemAdapter extends ArrayAdapter<ProgressItem> {
    public Context context;
    public int layoutId;

    public ProgressItemAdapter(@NonNull Context context, int layoutId, @NonNull List<ProgressItem> objects) {
        super(context, layoutId, objects);
        this.context = context;
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A row passed back by the list is reused. A new one is inflated without a parent, so its
        // root layout params are not applied.
        if (null == convertView)
            convertView = LayoutInflater.from(context).inflate(layoutId, null);
        ProgressItem item = getItem(position);

        TextView id = convertView.findViewById(R.id.progress_id);
        TextView name = convertView.findViewById(R.id.progress_name);
        View lineAbove = convertView.findViewById(R.id.item_line_above);
        View lineBelow = convertView.findViewById(R.id.item_line_below);
        // Both branches set visibility because a reused row keeps whatever its last position left.
        // With three items, row 0 hides its upper line and row 2 its lower one, and a lone item
        // hides both.
        if (position == 0) {
            lineAbove.setVisibility(View.INVISIBLE);
        } else {
            lineAbove.setVisibility(View.VISIBLE);
        }
        //如果是最后一个节点，隐藏下面的线
        if (position == getCount() - 1) {
            lineBelow.setVisibility(View.INVISIBLE);
        } else {
            lineBelow.setVisibility(View.VISIBLE);
        }

        //状态为1的节点设enable，其他节点取消enable
        if (item.state == 1) {
            lineAbove.setEnabled(true);
            lineBelow.setEnabled(true);
            id.setEnabled(true);
        } else {
            id.setEnabled(false);
            lineAbove.setEnabled(false);
            lineBelow.setEnabled(false);
        }
        //节点序号从1开始
        id.setText(String.valueOf(position + 1));
        name.setText(item.text);
        return convertView;
    }
}
