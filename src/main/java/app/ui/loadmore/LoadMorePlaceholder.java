/*
 * Empty class with no fields, methods or behaviour.
 */
package app.ui.loadmore;

public class LoadMorePlaceholder {
}
