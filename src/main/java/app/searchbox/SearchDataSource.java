package app.searchbox;

import android.content.Intent;

import java.util.List;

/**
 * Where the search box and the pickers take their items from: getItems on a worker thread,
 * loadItems with a callback, setItems to hand a list in.
 */
public interface SearchDataSource<T> {

    void loadItems(Intent intent, Callback<T> callback);

    List<T> getItems(Intent intent);

    void setItems(List<T> items);

    interface Callback<T> {
        void onItemsLoaded(List<T> items);
    }
}
