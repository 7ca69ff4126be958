/* Stand-in for the swipe-menu list (outside code: the served build of it is on the old support
 * library, not on androidx). A swipe to the left over a row opens that row's right menu beside it;
 * tapping an item of it reaches the item click listener. Called members only. */
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
