/*
 * Click handler bound to one menu row: passes the MenuItem at its fixed position to the menu's
 * item listener, if one is set, then dismisses the menu either way.
 */
package app.ui.blur;

import android.view.View;

import com.didichuxing.cube.widget.BottomMenu;

public class BottomMenuClickListener implements View.OnClickListener {
    public final BottomMenu menu;
    public final int position;

    public BottomMenuClickListener(BottomMenu menu, int position) {
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (BottomMenu.getItemClickListener(this.menu) != null) {
            BottomMenu.getItemClickListener(this.menu).onItemClick((BottomMenu.MenuItem) BottomMenu.getMenuItems(this.menu).get(this.position));
        }
        this.menu.dismiss();
    }
}
