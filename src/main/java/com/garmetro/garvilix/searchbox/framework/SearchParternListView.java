/*
 * A ListView that measures itself tall enough to show every row. It reports each item click, with
 * the row's tag and a header-adjusted position, to an IProbe.
 */
package com.garmetro.garvilix.searchbox.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.garmetro.garvilix.searchbox.R;

public class SearchParternListView extends ListView {
    public IProbe probe;

    public SearchParternListView(Context context) {
        super(context);
    }

    public SearchParternListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchParternListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /*
     * 先以尽可能大的高度测量，让列表展开全部条目
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass asks for AT_MOST the largest height a MeasureSpec can hold, shifted right
        // by two to fit beside the mode bits, so all rows are laid out. The second pass measures
        // again with the real spec.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean b = super.performItemClick(view, position, id);
        int headCount = getHeaderViewsCount();
        if(probe != null){
            // A row without a tag (a category heading) hands on no record to save.
            String tag = java.util.Objects.toString(view.getTag(R.id.searchbox_history_tag_key), null);
            // Header rows are subtracted: with 2 headers, a click at position 5 is reported as 3.
            // The probe runs after the list's own click handling.
            probe.timeToTellStorageHistory(tag,view, position - headCount,id);
        }
        return b;
    }

    /**
     * 设置埋点
     * @param probe
     */
    public void setProbe(IProbe probe){
        this.probe = probe;
    }
}
