/*
 * Builds swipe menus for expenditure rows. Only the row at position 0 gets a menu item: a
 * right-side delete item with white text, a coloured background and full row height.
 */
package car.expenditure.picker;

import android.graphics.Color;
import android.view.ViewGroup;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

public class ExpenditureMenuCreator implements SwipeMenuCreator {

    public final CarExpenditureListActivity activity;


    public ExpenditureMenuCreator(CarExpenditureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // Only case 0 adds an item. At position 3, for example, the switch goes to default and
        // that row gets no swipe menu.
        switch (position) {
            case 0:
                //添加右侧的，如果不添加，则右侧不会出现菜单
                int width = activity.getResources().getDimensionPixelSize(R.dimen.list_del_btn_width);
                SwipeMenuItem deleItem = new SwipeMenuItem(activity)
                        .setBackgroundColorResource(com.garvilix.nav.R.color.r4)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // Only rightMenu is given an item; leftMenu is never changed here.
                rightMenu.addMenuItem(deleItem);
                break;
            default:
                break;
        }
    }

}
