/*
 * A popup menu that builds one row per MenuItem into its container when setupViews runs. Items
 * must be supplied through setMenuItems or addMenuItem beforehand, because rows are created only
 * then. Each row's click goes to a BottomMenuClickListener holding the item's index. Static
 * accessors let code outside the instance read the listener and the item list.
 */
package com.didichuxing.cube.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.view.SimplePopupBase;

import app.ui.blur.BottomMenuClickListener;

import java.util.ArrayList;

public class BottomMenu extends SimplePopupBase {
    public ArrayList<MenuItem> menuItems;
    public OnMenuItemClickListener itemClickListener;

    public interface OnMenuItemClickListener {
        void onItemClick(MenuItem item);
    }

    public static class MenuItem {
        public int menuId;
        public String text;
        /**
         * Chooses which of the row's two divider views is visible.
         */
        public boolean showDivider;

        public MenuItem(int id, String text, boolean dividerShow) {
            this.menuId = id;
            this.text = text;
            this.showDivider = dividerShow;
        }
    }

    public BottomMenu() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.menu_bottom_container;
    }

    public int getItemLayoutId() {
        return R.layout.menu_bottom_item;
    }

    public void setMenuItems(ArrayList<MenuItem> items) {
        menuItems = items;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setupViews() {
        LinearLayout container = rootView.findViewById(R.id.menu_container);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (menuItems != null) {
            for (int i = 0; i < menuItems.size(); i++) {
                MenuItem item = menuItems.get(i);
                // Items with empty text get no row, but i still counts them. The index given to
                // the click listener is therefore the position in menuItems, not the visible row.
                if(TextUtils.isEmpty(item.text)) {
                    continue;
                }
                // Inflated without a parent, so the container's default layout params apply when
                // the row is added.
                final View itemView = inflater.inflate(getItemLayoutId(), null);
                TextView menutv = itemView.findViewById(R.id.menu);
                View divider = itemView.findViewById(R.id.divider);
                View divider1 = itemView.findViewById(R.id.divider1);
                // showDivider shows divider1 and hides divider; otherwise it is the reverse, so
                // exactly one divider is visible.
                if (item.showDivider) {
                    divider1.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                } else {
                    divider1.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                }
                if (menutv != null) {
                    menutv.setText(item.text);
                }
                itemView.setOnClickListener(new BottomMenuClickListener(BottomMenu.this, i));
                container.addView(itemView);
            }
        }
    }

    public static OnMenuItemClickListener getItemClickListener(BottomMenu bottomMenu) {
        return bottomMenu.itemClickListener;
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        itemClickListener = listener;
    }


    public void addMenuItem(BottomMenu.MenuItem item) {
        // The list is created lazily, so addMenuItem works with or without an earlier setMenuItems
        // and appends to any list passed in there.
        if(menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    public static ArrayList getMenuItems(BottomMenu bottomMenu) {
        return bottomMenu.menuItems;
    }
}
