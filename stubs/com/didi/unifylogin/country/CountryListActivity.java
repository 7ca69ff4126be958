/*
 * Stand-in for the sign-in SDK's country picker (the SDK itself can't be had): a close button, a
 * search field with its clear button and the countries in sections by their sort key. The app's
 * handlers (login.country) run it: they filter, pick and close; the list is asked for from the
 * server when the picker opens.
 */
package com.didi.unifylogin.country;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.unifylogin.base.net.pojo.response.CountryListResponse;

import java.util.ArrayList;
import java.util.List;

import login.country.ClearSearchClickListener;
import login.country.CloseClickListener;
import login.country.CountryItemClickListener;
import login.country.CountryListUtils;
import login.country.CountryLoadListener;
import login.country.CountrySection;
import login.country.SearchFocusListener;
import login.country.SearchTextWatcher;

public class CountryListActivity extends Activity {
    private EditText searchEdit;
    private Button clearButton;
    private SectionAdapter adapter;

    public static EditText getSearchEdit(CountryListActivity activity) {
        return activity.searchEdit;
    }

    public static View getClearButton(CountryListActivity activity) {
        return activity.clearButton;
    }

    public static SectionAdapter getAdapter(CountryListActivity activity) {
        return activity.adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button close = new Button(this);
        close.setText("关闭");
        searchEdit = new EditText(this);
        searchEdit.setHint(getString(com.didi.one.unifylogin.login.R.string.login_unify_search_normal_hint));
        clearButton = new Button(this);
        clearButton.setText("清空");
        clearButton.setVisibility(View.GONE);
        bar.addView(close);
        bar.addView(searchEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clearButton);
        ListView list = new ListView(this);
        adapter = new SectionAdapter();
        list.setAdapter(adapter);
        root.addView(bar);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        close.setOnClickListener(new CloseClickListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        list.setOnItemClickListener(new CountryItemClickListener(this));
        adapter.setSections(CountryListUtils.groupBySection(null));
        CountryManager.getInstance().loadCountries(new CountryLoadListener(this));
    }

    /** The rows: each section's letter, then its countries. */
    public class SectionAdapter extends BaseAdapter {
        private final List<Object> rows = new ArrayList<>();

        public void setSections(List<CountrySection> sections) {
            rows.clear();
            for (CountrySection section : sections) {
                rows.add(section.letter);
                rows.addAll(section.countryRules);
            }
        }

        public boolean isSectionHeader(int position) {
            return rows.get(position) instanceof String;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(CountryListActivity.this);
            Object item = rows.get(position);
            if (item instanceof CountryListResponse.CountryRule) {
                CountryListResponse.CountryRule rule = (CountryListResponse.CountryRule) item;
                row.setText(rule.name + "  " + rule.calling_code);
            } else {
                row.setText(String.valueOf(item));
            }
            return row;
        }
    }
}
