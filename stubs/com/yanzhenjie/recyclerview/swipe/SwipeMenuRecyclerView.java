/* Stand-in for the swipe-menu list (outside code: the served build of it is on the old support
 * library, not on androidx). A swipe to the left over a row opens that row's right menu beside it;
 * tapping an item of it reaches the item click listener. Called members only. */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener itemClickListener;
    private PopupWindow menuWindow;
    private float downX;
    private float downY;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX;
            float dy = e.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (-dx > 3 * slop && Math.abs(dy) < Math.abs(dx)) {
                View row = findChildViewUnder(downX, downY);
                if (row != null) {
                    openMenu(row, getChildAdapterPosition(row));
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    /** Shows the right menu the creator gives for the row's view type (as the library hands it), at the row's right end. */
    void openMenu(View row, final int adapterPosition) {
        closeMenu();
        if (creator == null || adapterPosition == NO_POSITION) {
            return;
        }
        SwipeMenu left = new SwipeMenu();
        SwipeMenu right = new SwipeMenu();
        creator.onCreateMenu(left, right, getAdapter().getItemViewType(adapterPosition));
        if (right.items.isEmpty()) {
            return;
        }
        LinearLayout bar = new LinearLayout(getContext());
        int width = 0;
        for (int i = 0; i < right.items.size(); i++) {
            SwipeMenuItem item = right.items.get(i);
            TextView button = new TextView(getContext());
            button.setText(item.text);
            button.setTextColor(item.textColor);
            button.setBackgroundColor(item.backgroundColor);
            button.setGravity(Gravity.CENTER);
            final int index = i;
            button.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(new SwipeMenuBridge(this, adapterPosition, index));
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            width += item.width;
        }
        menuWindow = new PopupWindow(bar, width, row.getHeight(), true);
        menuWindow.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
    }

    public void closeMenu() {
        if (menuWindow != null) {
            menuWindow.dismiss();
            menuWindow = null;
        }
    }
}
