/* Stand-in for the maker's list kit (outside code that can't be had): an item names the layout its
 * row is inflated from. Called members only. */
package core.sdk.kit.view.list.adapter;

public interface ListItem {
    int getLayoutId();
}
