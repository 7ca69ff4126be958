/*
 * Holds the flat ServiceItem list used for searching. getItems refuses the main thread with a
 * RuntimeException. When no list was set, it creates and keeps an empty one, so it does not return
 * null. setItems stores the given list reference.
 */
package app.allservice.search;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import app.searchbox.SearchDataSource;
import app.util5.ThreadUtils;

/**
 * 搜索数据源
 */
public class SearchServiceDataSource implements SearchDataSource<ServiceItem> {

    public List<ServiceItem> services;

    public SearchServiceDataSource() {
    }

    @Override
    public void loadItems(Intent intent, Callback<ServiceItem> callback) {
        return;
    }

    @Override
    public List<ServiceItem> getItems(Intent intent) {
        if (ThreadUtils.isMainThread()) {
            throw new RuntimeException("Call from wrong thread. ");
        }
        if (services == null) {
            services = new ArrayList<>();
        }
        return services;
    }

    @Override
    public void setItems(List<ServiceItem> list) {
        this.services = list;
    }
}
