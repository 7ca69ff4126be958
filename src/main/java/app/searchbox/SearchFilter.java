package app.searchbox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The search box's matcher: an item matches when its match key holds the typed text, case aside. */
public class SearchFilter implements SearchMatcher {

    @Override
    public <T extends Searchable> List<T> match(String keyword, List<T> items) {
        List<T> matches = new ArrayList<>();
        if (items == null) {
            return matches;
        }
        String typed = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (T item : items) {
            String key = item == null ? null : item.getMatchKey();
            if (key != null && key.toLowerCase(Locale.ROOT).contains(typed)) {
                matches.add(item);
            }
        }
        return matches;
    }
}
