/*
 * Static per-page registry of list layout managers, adapters and item decorations, keyed by page
 * name. Pages register entries with the put methods. Each getter falls back to a default when
 * nothing is registered: a vertical, non-reversed LinearLayoutManager, a new SimpleListAdapter for
 * the page, or a SimpleListItemDecoration built from the list divider resources.
 */
package simplelist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didichuxing.didiam.foundation.R;
import com.gardenor.card.framework.simplelist.SimpleListAdapter;
import com.gardenor.card.framework.simplelist.SimpleListItemDecoration;

import java.util.HashMap;

public class SimpleListRegistry {
    /**
     * The maps are static and shared by every page. A later put for the same page name replaces
     * the earlier entry.
     */
    public static HashMap<String, RecyclerView.LayoutManager> layoutManagers = new HashMap<>();
    public static HashMap<String, SimpleListAdapter> adapters = new HashMap<>();
    public static HashMap<String, RecyclerView.ItemDecoration> itemDecorations = new HashMap<>();

    public static void putLayoutManager(String pageName, RecyclerView.LayoutManager layoutManager) {
        layoutManagers.put(pageName, layoutManager);
    }

    public static RecyclerView.LayoutManager getLayoutManager(Context context, String pageName) {
        RecyclerView.LayoutManager layoutManager = layoutManagers.get(pageName);
        // Orientation 1 is vertical and false means not reversed. A registered manager comes back
        // as the same instance each time, while the fallback is a new instance on each call and is
        // never stored.
        return layoutManager != null ? layoutManager : new LinearLayoutManager(context, 1, false);
    }

    public static void putAdapter(String pageName, SimpleListAdapter simpleListAdapter) {
        adapters.put(pageName, simpleListAdapter);
    }

    public static SimpleListAdapter getAdapter(String pageName) {
        SimpleListAdapter simpleListAdapter = adapters.get(pageName);
        // The fallback adapter is created on each call and not stored, so two calls for an
        // unregistered page return different adapters.
        return simpleListAdapter != null ? simpleListAdapter : new SimpleListAdapter(pageName);
    }

    public static void putItemDecoration(String pageName, RecyclerView.ItemDecoration itemDecoration) {
        itemDecorations.put(pageName, itemDecoration);
    }

    public static RecyclerView.ItemDecoration getItemDecoration(String pageName) {
        // Using containsKey instead of a null check lets a page register null to get no decoration
        // at all.
        if (itemDecorations.containsKey(pageName)) {
            return itemDecorations.get(pageName);
        }
        // With no registration, the video tab gets no decoration. Every other page gets a new
        // default divider decoration on each call.
        if (DiscoveryTabs.TAB_VIDEO.equals(pageName)) {
            return null;
        }
        return new SimpleListItemDecoration(R.dimen.simple_list_card_divider_height, R.dimen.simple_list_card_left_right_margin, R.color.simple_list_divider_color);
    }
}
