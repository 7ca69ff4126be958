/*
 * Turns a bottom-menu choice into a page navigation started from the stored activity: menu id 0
 * builds one PageRouter path and menu id 1 builds the other.
 */
package app.addcar;

import com.didichuxing.cube.widget.BottomMenu;
import com.didichuxing.didiam.bizcarcenter.AddCarActivity;
import app.framework.navigation.router.PageRouter;

public class BottomMenuPhotoListener implements BottomMenu.OnMenuItemClickListener {

    public final AddCarActivity activity;

    public BottomMenuPhotoListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BottomMenu.MenuItem item) {
        // A null item returns before the switch, so no route is built.
        if (item == null) {
            return;
        }

        switch (item.menuId) {
            case 0:
                //拍照页
                PageRouter.build("/priteren/iden_drili_by_take_pic").navigate(activity);
                break;
            case 1:
                //相册页
                PageRouter.build("/priteren/iden_drili_by_pic").navigate(activity);
                break;

            // Any menu id other than 0 or 1 falls through here and nothing opens.
            default:
                break;
        }
    }
}
