package app.searchbox;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;
import com.garmetro.garvilix.searchbox.framework.Record;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** The search box's saved searches under one key: newest first, kept in the app's preferences. */
public class SearchHistory {

    public static final int MAX_RECORDS = 10;

    public final String key;
    private final List<Record> records = new ArrayList<>();

    public SearchHistory(String key) {
        this.key = key;
    }

    private SharedPreferences preferences() {
        return CFGlobalApplicationInitDelegate.getAppContext()
                .getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /** Reads the saved records again. */
    public synchronized void scheduleLoad() {
        records.clear();
        try {
            JSONArray saved = new JSONArray(preferences().getString(key, "[]"));
            for (int i = 0; i < saved.length(); i++) {
                records.add(new Record(saved.getString(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The records themselves, not a copy: the search bar keeps this list and reads it again after
     * a save and its scheduleLoad (SearchBoxBarView.timeToTellStorageHistory).
     */
    public synchronized List<Record> getItems(Intent intent) {
        return records;
    }

    /** Puts the record first; the same text saved before moves up instead of standing twice. */
    public synchronized void saveRecord(Record record) {
        deleteFromMemory(record.theRecordString);
        records.add(0, record);
        while (records.size() > MAX_RECORDS) {
            records.remove(records.size() - 1);
        }
        store();
    }

    public synchronized void deleteRecords(List<String> texts) {
        for (String text : texts) {
            deleteFromMemory(text);
        }
        store();
    }

    private void deleteFromMemory(String text) {
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).theRecordString.equals(text)) {
                records.remove(i);
            }
        }
    }

    private void store() {
        JSONArray saved = new JSONArray();
        for (Record record : records) {
            saved.put(record.theRecordString);
        }
        preferences().edit().putString(key, saved.toString()).apply();
    }
}
