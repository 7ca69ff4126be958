/*
 * Eagerly created shared instance, reached through getInstance, plus a static helper that returns
 * a new empty ArrayList of StableEntry on each call.
 */
package app.allservice.search;

import com.garmetro.garvilix.app.allservice.StableEntry;

import java.util.ArrayList;
import java.util.List;

public class ServiceListHolder {

    public static ServiceListHolder instance = new ServiceListHolder();

    public ServiceListHolder() {
    }

    public static ServiceListHolder getInstance() {
        return instance;
    }

    public static List<StableEntry> newEntryList() {
        return new ArrayList<>();
    }
}
