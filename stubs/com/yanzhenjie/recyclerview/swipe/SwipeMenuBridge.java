/* Stand-in for the swipe-menu list (outside code: the served build of it is on the old support
 * library, not on androidx). A swipe to the left over a row opens that row's right menu beside it;
 * tapping an item of it reaches the item click listener. Called members only. */
package com.yanzhenjie.recyclerview.swipe;

/** The row and the menu item that was tapped. */
public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView list;
    private final int adapterPosition;
    private final int position;

    SwipeMenuBridge(SwipeMenuRecyclerView list, int adapterPosition, int position) {
        this.list = list;
        this.adapterPosition = adapterPosition;
        this.position = position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return position;
    }

    public void closeMenu() {
        list.closeMenu();
    }
}
