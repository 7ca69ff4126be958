package d.e.e.c.fragmentcache;

import android.os.Bundle;

/**
 * Callback the cache uses to reload a stale fragment's data.
 */
public interface Refreshable {

    /**
     * 刷新数据。
     *
     * @param args 参数，可为null
     */
    void onRefresh(Bundle args);
}
