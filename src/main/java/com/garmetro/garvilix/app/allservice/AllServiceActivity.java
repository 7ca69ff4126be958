/*
 * Provides the all-services search and browse screen. onCreate finds the views, and initViews
 * wires the search bar history, query callback, empty view and list header. startLoadTask then
 * queues three TaskManager tasks: loading services on a worker thread, then building adapters and
 * attaching the search listener on the UI thread. Public fields with static getters and setters
 * let those task and callback classes read and replace adapters, the current entry and the data
 * sources. A selected ServiceItem with no url is put into the search bar and logged. One with a
 * url is routed and saved to history.
 */
package com.garmetro.garvilix.app.allservice;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.didi.drouter.annotation.Router;
import com.didichuxing.cube.widget.commonadapter.CommonAdapter;
import com.didichuxing.didiam.foundation.BaseActivity;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.global.util.HistoryServiceManager;
import com.garmetro.garvilix.searchbox.framework.SearchBoxBarView;
import com.garmetro.garvilix.searchbox.framework.SearchParternListView;

import app.allservice.search.ActivityClickListener;
import app.allservice.search.LoadAdaptersTask;
import app.allservice.search.LoadServicesTask;
import app.allservice.search.SearchListenerTask;
import app.allservice.search.SearchServiceDataSource;
import app.allservice.search.SearchViewCallback;
import app.allservice.search.ServiceItem;
import app.allservice.search.StableEntryDataSource;
import app.scheme2.SchemeDispatcher;
import app.tracking.StatisticTracker;
import app.tracking.exposure.ExposureItem;
import app.util5.StringUtils;

/**
 * =============================================================================<br>
 * Description：所有服务页面<br>
 * =============================================================================<br>
 */
@Router(path = "/allservice/search")
public class AllServiceActivity extends BaseActivity {
    public SearchParternListView resultListView;
    public View headerView;
    public View emptyHeaderView;
    public View noResultView;

    /**
     * Null until assigned through setCategoryAdapter; the same holds for serviceAdapter.
     */
    public CommonAdapter<StableEntry> categoryAdapter;
    public CommonAdapter<ServiceItem> serviceAdapter;

    public SearchServiceDataSource searchParam;
    /**
     * Null until setCurrentEntry is called.
     */
    public StableEntry currentEntry;
    public StableEntryDataSource listModel;

    public SearchBoxBarView searchBar;


    /**
     * One manager per activity; each startLoadTask call queues a fresh chain of three tasks on it.
     */
    public TaskManager taskManager = new TaskManager("all-service");

    public static void runLoadTask(AllServiceActivity activity) {
        activity.startLoadTask();
    }

    public static SearchParternListView getResultListView(AllServiceActivity activity) {
        return activity.resultListView;
    }

    public static CommonAdapter getCategoryAdapter(AllServiceActivity activity) {
        return activity.categoryAdapter;
    }

    public static View getEmptyHeaderView(AllServiceActivity activity) {
        return activity.emptyHeaderView;
    }

    public static StableEntry getCurrentEntry(AllServiceActivity activity) {
        return activity.currentEntry;
    }

    public static CommonAdapter getServiceAdapter(AllServiceActivity activity) {
        return activity.serviceAdapter;
    }

    public static SearchBoxBarView getSearchBar(AllServiceActivity activity) {
        return activity.searchBar;
    }

    public static StableEntryDataSource getListModel(AllServiceActivity activity) {
        return activity.listModel;
    }



    public static SearchServiceDataSource getSearchParam(AllServiceActivity activity) {
        return activity.searchParam;
    }

    private void initViews() {
        listModel = new StableEntryDataSource();
        // Created before the search bar is wired, because it also serves as the bar's history
        // provider.
        searchParam = new SearchServiceDataSource();
        // History is kept under the key "biz-all-service".
        searchBar.enableHistory(true, "biz-all-service");
        searchBar.setHistoryProvider(searchParam);
        searchBar.setQueryResultListener(new SearchViewCallback(this));
        resultListView.setProbe(searchBar);
        noResultView = findViewById(R.id.allservice_no_result);
        resultListView.setEmptyView(noResultView);
        // The retry button sits inside the no-result view and gets its listener from
        // ActivityClickListener with this activity.
        noResultView.findViewById(R.id.retry).setOnClickListener(new ActivityClickListener(this));
        resultListView.addHeaderView(headerView);
        // The empty-state header starts hidden.
        emptyHeaderView.setVisibility(View.GONE);
        setLoading(false);
        searchBar.setHintText("\u641c\u7d22\u670d\u52a1");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allservice_fragment);
        searchBar = (SearchBoxBarView) findViewById(R.id.searchbar_all_service);
        resultListView = (SearchParternListView)findViewById(R.id.listview_all_searvices);
        headerView = LayoutInflater.from(this).inflate(R.layout.noresult_view, null);
        emptyHeaderView = headerView.findViewById(R.id.empty_view_header_content);
        // initViews uses searchBar, resultListView, headerView and emptyHeaderView, so they are
        // looked up first.
        initViews();
        // Loading starts after the callbacks and views are wired.
        startLoadTask();
        StatisticTracker.newBuilder()
                .page("search")
                .section("history")
                .send();
    }


    private void startLoadTask() {
        // Tasks are queued in this order, each with its declared thread: worker thread for
        // loading, UI thread for the adapter and listener steps.
        taskManager.next(new LoadServicesTask(this, Task.RunningStatus.WORK_THREAD))
                .next(new LoadAdaptersTask(this, Task.RunningStatus.UI_THREAD))
                .next(new SearchListenerTask(this, Task.RunningStatus.UI_THREAD))
                .execute();
    }

    /**
     * Returns the stored adapter so callers can use the result directly; setServiceAdapter and
     * setCurrentEntry do the same.
     */
    public static CommonAdapter setCategoryAdapter(AllServiceActivity activity, CommonAdapter commonAdapter) {
        activity.categoryAdapter = commonAdapter;
        return activity.categoryAdapter;
    }

    public static CommonAdapter setServiceAdapter(AllServiceActivity activity, CommonAdapter commonAdapter) {
        activity.serviceAdapter = commonAdapter;
        return activity.serviceAdapter;
    }



    public static StableEntry setCurrentEntry(AllServiceActivity activity, StableEntry entry) {
        activity.currentEntry = entry;
        return activity.currentEntry;
    }

    public static void onServiceSelected(AllServiceActivity activity, Object o) {
        activity.handleSelection(o);
    }

    private void handleSelection(Object data) {
        // Anything that is not a ServiceItem is ignored.
        if (!(data instanceof ServiceItem)) {
            return;
        }
        ServiceItem item = (ServiceItem) data;
        // A blank url marks a history word. For example, a title "car wash" at index 2 fills the
        // search bar and logs a "follow" event with historyWord "car wash", dispRank param "-9999"
        // and display rank 2.
        if (StringUtils.isBlank(item.url)) {
            searchBar.setText(item.title);
            StatisticTracker.newBuilder()
                    .page("search")
                    .section("history")
                    .event("follow")
                    .exposure(new ExposureItem()
                            .putParam("historyWord", item.title)
                            .putParam("dispRank", "-9999")
                            .setDispRank(item.index))
                    .send();
        } else {
            SchemeDispatcher.routeUrl(item.url, item.needLogin);
            // History is saved after routing, with the item's buID, title, url and needLogin.
            HistoryServiceManager.getInstance().saveHistory(item.buID, item.title, item.url, item.needLogin);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish. HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
        // SHOW_FORCED.
        InputMethodManager im = (InputMethodManager) (this.getSystemService(Context.INPUT_METHOD_SERVICE));
        im.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
