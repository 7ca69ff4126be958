/*
 * Builds a search screen for trying out the search box. A provider with a fixed list supplies
 * twenty sample items, and the bar view is given that provider. The list view shows the items
 * through an adapter. The bar's listener replaces the list contents on query and search results
 * and finishes the activity on close.
 */
package com.garmetro.garvilix.searchbox.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.didichuxing.didiam.widget.adapter.CommonAdapter;
import com.didichuxing.didiam.widget.adapter.ViewHolder;
import com.garmetro.garvilix.searchbox.R;

import java.util.ArrayList;
import java.util.List;

public class TestSearchActivity extends Activity {

    private SearchBoxBarView searchBarView;
    private SearchParternListView resultListView;
    /**
     * Only getData returns anything; setData and requestData are empty, so the list always starts
     * from the same sample items.
     */
    private SearchDataProvider<SearchItem> searchDataProvider = new SearchDataProvider<SearchItem>() {

        @Override
        public List<SearchItem> getData(Intent intent) {
            List<SearchItem> result = new ArrayList<>();
            for (int i=0;i<20;i++){
                // Concatenation runs left to right, so for i = 3 the first argument is "3" and the
                // second is "ni 1" followed by "3", giving "ni 13".
                result.add(new SearchItem(i+"","ni "+(1)+i,"touch "+(1)+i,"wow "+(1)+" "+i));
            }
            return result;
        }

        @Override
        public void setData(List<SearchItem> datas) {

        }

        @Override
        public void requestData(Intent intent, SearchDataProvider.Callback<SearchItem> cb) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_searchbox_test);
        searchBarView = (SearchBoxBarView) findViewById(R.id.search_bar_view);
        searchBarView.setDataProvider(searchDataProvider);
        searchBarView.setup(true, "biz-main");

        resultListView = (SearchParternListView) findViewById(R.id.result_show_list_view);
        resultListView.setProbe(searchBarView);
        // getData ignores its Intent, so passing null still yields the twenty sample items as the
        // adapter's initial contents.
        final CommonAdapter<SearchItem> adapter = new CommonAdapter<SearchItem>(this, searchDataProvider.getData((Intent) null), R.layout.searchitem_single_icon_single_text) {

            @Override
            protected void convert(ViewHolder holder, SearchItem data, int position) {
                TextView tv = (TextView) holder.getConvertView().findViewById(R.id.single_text);
                tv.setText(data.getTitle());
                // Stores the displayed text on the row view under the tag key, where it can be
                // read back from the row alone.
                holder.getConvertView().setTag(R.id.searchbox_history_tag_key, tv.getText());
            }

        };
        resultListView.setAdapter(adapter);
        searchBarView.setQueryResultListener(new QueryResultListener<SearchItem>() {

            @Override
            public void onClose() {
                TestSearchActivity.this.finish();
            }

            @Override
            public void onStateChanged(boolean b) {

            }

            @Override
            public void onQueryResult(String query, List<SearchItem> result, List<Record> hintResult) {
                if (resultListView == null) {
                    return;
                }
                // Clearing before adding keeps only the latest result in the list, and the notify
                // call makes the list redraw; hint results are not shown.
                adapter.clear();
                adapter.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSearchResult(String query, List<SearchItem> result, List<Record> hintResult) {
                if (resultListView == null) {
                    return;
                }
                adapter.clear();
                adapter.addAll(result);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClear() {

            }

            @Override
            public void onHistoryResult(String query, List<Record> result) {

            }

            @Override
            public void onHintResult(String query, List result, List<Record> hintResult) {

            }
            
        });
    }
}
