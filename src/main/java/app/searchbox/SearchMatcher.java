package app.searchbox;

import java.util.List;

/** Picks, out of the search box's items, those that match what was typed. */
public interface SearchMatcher {

    <T extends Searchable> List<T> match(String keyword, List<T> items);
}
