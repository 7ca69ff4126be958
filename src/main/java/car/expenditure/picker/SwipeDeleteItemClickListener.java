/*
 * Handles a tap on a row's swipe-menu delete item. It closes the menu, reads the record id at that
 * adapter position, and shows a confirmation dialog whose positive button fires
 * DeleteConfirmListener with that id.
 */
package car.expenditure.picker;

import com.didichuxing.cube.widget.dialog.CommonDialogFragment;
import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;

public class SwipeDeleteItemClickListener implements SwipeMenuItemClickListener {

    public final CarExpenditureListActivity activity;

    public SwipeDeleteItemClickListener(CarExpenditureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge) {
        // The menu is closed before the dialog appears, so the row slides back into place.
        menuBridge.closeMenu();
        int adapterPosition = menuBridge.getAdapterPosition(); // 列表中Item索引
        // The id is read now, from the adapter position of the swiped row, and handed to the
        // confirm listener.
        final String id = CarExpenditureListActivity.getAdapter(activity).getItem(adapterPosition).id;
        CommonDialogFragment.builder().
                setTitle("确认删除？")
                .setPositiveText("确定").setNegativeText("取消")
                .setPositiveListener(new DeleteConfirmListener(this, id))
                .show(activity.getSupportFragmentManager(), "delete");
    }
}
