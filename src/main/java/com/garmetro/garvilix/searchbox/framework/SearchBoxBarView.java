/*
 * A search bar view that inflates its own layout, wires listeners to its text box and feeds two
 * holders: historyList for items from a bound SearchDataSource and recordList for records loaded
 * from a SearchHistory. setQueryResultListener and enableHistory queue the shared workTask, and
 * bindHistory queues a SearchDisplayTask on the view's TaskManager. When a list item is clicked,
 * the IProbe callback saves the current text as a Record, but only if history is on and the bound
 * source holds items. State lives in public fields, which static getters also read.
 */
package com.garmetro.garvilix.searchbox.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import com.garmetro.garvilix.searchbox.R;

import app.searchbox.SearchBoxClickListener;
import app.searchbox.SearchBoxFocusListener;
import app.searchbox.SearchBoxHolder;
import app.searchbox.SearchDataSource;
import app.searchbox.SearchDisplayTask;
import app.searchbox.SearchFilter;
import app.searchbox.SearchHistory;
import app.searchbox.SearchLoadTask;
import app.searchbox.SearchMatcher;
import app.searchbox.SearchView;
import app.searchbox.Searchable;
import app.util5.StringUtils;

import java.util.List;

/** 以搜索输入框为主的视图*/
public class SearchBoxBarView extends LinearLayout implements IProbe {
    /**
     * Each view has its own task manager; workTask is built once with this view and reused every
     * time it is queued.
     */
    public TaskManager taskManager = new TaskManager("searchbox-taskmanager");
    public Task workTask = new SearchLoadTask(this, Task.RunningStatus.WORK_THREAD);

    /**  搜索框的输入框 , 可以输入搜索关键字*/
    public EditText searchEditText;
    /** 搜索数据源提供的数据*/
    public HistoryHolder<Searchable> historyList;
    /** 搜索结果的监听器*/
    public SearchView queryResultListener;
    /** 已保存的搜索历史*/
    public HistoryHolder<Record> recordList;
    /** 搜索数据源*/
    public SearchDataSource historyProvider;
    /** 搜索历史保存的地方*/
    public SearchHistory historyRecorder;
    /** 是否记录搜索记录*/
    public boolean historyEnabled;
    /** 搜索过滤的接口*/
    public SearchMatcher suggestionProvider;
    /** 搜索输入框的记录*/
    public String searchText = "";
    /** 传给搜索数据源的 Intent*/
    public Intent intent;
    /** 搜索历史的 key*/
    public String historyKey;

    public SearchBoxBarView(Context context) {
        this(context, null);
    }

    public SearchBoxBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are inflated into this view and looked up in onFinishInflate, which the framework
     * calls only when this view is itself inflated from XML. A view built in code therefore keeps
     * searchEditText null and gets no SearchFilter.
     */
    public SearchBoxBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.searchbox_bar, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews(getContext());
        this.suggestionProvider = new SearchFilter();
    }

    /**
     * 设置输入框显示信息
     * @param hintStr
     */
    public void setHintText(String hintStr) {
        if (searchEditText == null) {
            return;
        }
        searchEditText.setHint(hintStr);
    }


    private void initViews(Context context) {
        findViewById(R.id.cancel_button).setOnClickListener(new SearchBoxClickListener(this));
        searchEditText = (EditText) findViewById(R.id.et_searchtext_search);
        searchEditText.setOnFocusChangeListener(new SearchBoxFocusListener(this));
        searchEditText.addTextChangedListener(new SearchBoxHolder(this));
    }

    /**
     * 外部要使用搜索能力，需要先设置自己的监听器实例进来
     *
     * @param listener
     */
    public void setQueryResultListener(SearchView listener) {
        this.queryResultListener = listener;
        // Any exception from this call chain is swallowed, so the listener stays set even if
        // queuing fails.
        try {
            taskManager.a(workTask).c();
        } catch (Exception e) {
        }
    }

    /**
     * 设置是否要保持搜索历史记录
     *
     * @param isHistoryEnabled true表示记录搜索历史
     * @param key 搜索历史
     */
    public void enableHistory(boolean isHistoryEnabled, String key) {
        historyEnabled = isHistoryEnabled;
        // History is set up only when it is enabled with a non-empty key. Turning it off keeps any
        // earlier recorder and records, and workTask is queued in every case.
        if(historyEnabled && !TextUtils.isEmpty(key)) {
            historyRecorder = new SearchHistory(key);
            historyKey = key;
            loadHistory();
        }
        try {
            taskManager.a(workTask).c();
        } catch (Exception e) {
        }
    }

    /**
     * 功能描述：加载历史记录
     */
    private void loadHistory() {
        historyRecorder.scheduleLoad();
        // recordList is replaced by a fresh holder with whatever getItems(null) returns right
        // after scheduleLoad is called.
        recordList = new HistoryHolder<Record>();
        recordList.setItems(historyRecorder.getItems(null));
    }

    /**
     * 设置搜索数据源
     */
    public void setHistoryProvider(final SearchDataSource ps) {
        bindHistory(ps, null);
    }

    /**
     * 设置搜索数据源，并在后台加载数据
     *
     * @param pro 搜索的数据源
     */
    public void bindHistory(final SearchDataSource pro, Intent intent) {
        // A null source is ignored and keeps the previous source, list and intent.
        if (pro == null) {
            return;
        }
        this.historyProvider = pro;
        // historyList starts with null items, so timeToTellStorageHistory saves nothing until
        // setItems gives it a non-empty list.
        this.historyList = new HistoryHolder<Searchable>();
        this.intent = intent;
        try {
            taskManager.a(new SearchDisplayTask(this, Task.RunningStatus.WORK_THREAD, pro, intent)).c();
        } catch (Exception e) {
        }
    }

    /**
     * 保存一组数据的简单数据源
     *
     * @param <T>
     */
    public class HistoryHolder<T extends Searchable> implements SearchDataSource<T> {
        /**
         * The holder keeps the list reference it is given. loadItems hands that list to the
         * callback at once, even when it is null, and both read methods ignore the intent.
         */
        private List<T> items;

        @Override
        public void loadItems(Intent intent, final Callback<T> callback) {
            callback.onItemsLoaded(items);
        }

        @Override
        public List<T> getItems(Intent intent) {
            return items;
        }

        @Override
        public void setItems(List<T> items) {
            this.items = items;
        }
    }

    /**
     * 删除搜索记录
     *
     * @param theRecords 搜索历史中记录的数据
     */
    public void saveHistory(List<String> theRecords) {
        // Null or empty input does nothing, and so does a missing recorder.
        if(theRecords == null || theRecords.isEmpty()){
            return;
        }
        if(historyRecorder != null) {
            historyRecorder.deleteRecords(theRecords);
        }
    }

    /**
     * 设置搜索输入框的信息
     *
     * @param text 输入框内容
     */
    public void setText(String text) {
        // Blank text is ignored, so this method cannot clear the box. The whole new text is then
        // selected; for example, "abc" selects 0 to 3.
        if (searchEditText == null || StringUtils.isBlank(text)) {
            return;
        }
        searchEditText.setText(text);
        searchEditText.setSelection(0, text.length());
    }

    /*
     * 外部点击，保存搜索记录 ，这个点击的对象是外部搜索列表中的某一个数据对象
     */
    @Override
    public void timeToTellStorageHistory(String msg, View v, int position, long id) {
        if(!historyEnabled) {
            return;
        }

        if(TextUtils.isEmpty(msg)){
            return;
        }

        // The recorder is created lazily with historyKey, which is still null if enableHistory
        // never got a non-empty key.
        if(historyRecorder == null) {
            historyRecorder = new SearchHistory(historyKey);
        }

        if (historyList == null || historyList.getItems(intent) == null
                || historyList.getItems(intent).isEmpty()) {
            //no need to store history in such case
            return;
        }

        // The saved Record takes the current box text, not msg, and scheduleLoad runs after each
        // save.
        historyRecorder.saveRecord(new Record(String.valueOf(searchEditText.getText())));
        historyRecorder.scheduleLoad();
    }

    public static HistoryHolder<Searchable> getHistoryList(SearchBoxBarView o) { return o.historyList; }
    public static SearchHistory getHistoryRecorder(SearchBoxBarView o) { return o.historyRecorder; }
    public static SearchView getQueryResultListener(SearchBoxBarView o) { return o.queryResultListener; }
    public static EditText getSearchEditText(SearchBoxBarView o) { return o.searchEditText; }
}
