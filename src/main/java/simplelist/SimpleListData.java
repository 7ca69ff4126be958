package simplelist;

import com.gardenor.card.framework.card.BaseCard;

import java.util.ArrayList;

/**
 * List payload with paging and refresh flags. cards starts null because nothing here allocates it.
 */
public class SimpleListData<C> {
    public C cards;
    public boolean hasMore;
    public boolean refresh;
    public boolean loaded;
    public boolean loadingMore;
    public boolean refreshing;
}
