package app.searchbox;

/**
 * An item the search box can match: its key holds the texts (name, spelling) a query is
 * matched against.
 */
public interface Searchable {

    String getMatchKey();
}
