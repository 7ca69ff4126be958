/*
 * List adapter for search suggestions. Each row shows a ServiceItem's title and stores that shown
 * text on the row view as a tag under the searchbox history tag key.
 * SearchQueryListener.showSuggestions replaces its items, and SearchResultClickListener reads them
 * back.
 */
package app.allservice.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didichuxing.cube.widget.commonadapter.CommonAdapter;
import com.didichuxing.cube.widget.commonadapter.CommonViewHolder;
import com.garmetro.garvilix.app.allservice.R;

import java.util.List;

public class SearchResultAdapter extends CommonAdapter<ServiceItem> {

    public final LoadAdaptersTask task;

    public SearchResultAdapter(LoadAdaptersTask task, Context context, List<ServiceItem> datas, int layoutId) {
        super(context, datas, layoutId);
        this.task = task;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public void convert(CommonViewHolder viewHolder, ServiceItem item, int position) {
        TextView titleView = viewHolder.getView()
                .findViewById(R.id.title_of_search_result_item);
        titleView.setText(item.title);
        viewHolder.getView().setTag(R.id.searchbox_history_tag_key, titleView.getText());
    }
}
