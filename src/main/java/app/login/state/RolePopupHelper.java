/*
 * toRoleItems turns GateKeeperResponse roles into RoleItem id and text pairs. showRolePopup lists
 * their texts in the same order in a centered popup that cannot be cancelled, so the position of a
 * clicked item indexes the list that was passed in.
 */
package app.login.state;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.view.SingleChoicePopup;
import com.didi.unifylogin.base.net.pojo.response.GateKeeperResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RolePopupHelper {

    public static void showRolePopup(@NonNull FragmentActivity activity, @NonNull List<RoleItem> roleList, @NonNull  AdapterView.OnItemClickListener onItemClickListener, View.OnClickListener cancelClickListrner) {
        // An empty list shows nothing and calls no listener.
        if(roleList.size() < 1) {
            return;
        }

        ArrayList choiceItemList = new ArrayList();
        Iterator iterator = roleList.iterator();

        while(iterator.hasNext()) {
            RoleItem roleItem = (RoleItem)iterator.next();
            SingleChoicePopup.ChoiceItem choiceItem = new SingleChoicePopup.ChoiceItem();
            // Only the text is shown. The roleId stays in roleList and is looked up by the clicked
            // position.
            choiceItem.text = roleItem.roleText;
            choiceItemList.add(choiceItem);
        }

        SingleChoicePopup popup = new SingleChoicePopup();
        popup.setCancelable(false);
        popup.setAdapter(new CenteredChoiceAdapter(activity, choiceItemList));
        // The left button runs the cancel listener, which may be null, and then dismisses the
        // popup.
        popup.setLeftListener(new PopupDismissListener(cancelClickListrner, popup));
        // Item clicks go straight to the caller's listener; no dismiss is added here.
        popup.setItemClickListener(onItemClickListener);
        popup.show(activity.getSupportFragmentManager(), null);
    }

    public static List<RoleItem> toRoleItems(@NonNull List<GateKeeperResponse.Role> roleList) {
        // An empty list gives null rather than an empty list, so callers must null-check before
        // calling showRolePopup, whose list must not be null.
        if (roleList.size() < 1) {
            return null;
        } else {
            ArrayList roleItems;
            roleItems = new ArrayList();
            Iterator iterator = roleList.iterator();

            while(iterator.hasNext()) {
                GateKeeperResponse.Role roleItem = (GateKeeperResponse.Role)iterator.next();
                RoleItem item = new RoleItem(roleItem.id, roleItem.text);
                roleItems.add(item);
            }

            return roleItems;
        }
    }

    public static class RoleItem {
        public int roleId;
        public String roleText;

        public RoleItem(int id, String text) {
            this.roleId = id;
            this.roleText = text;
        }
    }
}
