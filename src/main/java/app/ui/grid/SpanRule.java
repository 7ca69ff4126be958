/*
 * Per-item questions about span width, item type, view type count and span size.
 */
package app.ui.grid;

public interface SpanRule<T> {
    boolean isFullSpan(T t);

    int getItemType(T t);

    int getViewTypeCount();

    int resolveSpan(T t);
}
