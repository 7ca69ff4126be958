/*
 * Handles taps on a serial header in the drawer. An expanded group is collapsed, and a collapsed
 * one is handed to the presenter to load and expand its car models. A position with no serial
 * behind it falls back to the fragment's back listener.
 */
package brand.picker;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.bizcarcenter.brand.BrandFragment;
import com.didichuxing.didiam.bizcarcenter.brand.BrandSerial;

public class BrandGroupClickListener implements ExpandableListView.OnGroupClickListener {

    public final BrandFragment fragment;

    public BrandGroupClickListener(BrandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (groupPosition < fragment.drawerAdapter.getGroupCount()) {
            // Expansion state is read before anything changes, so the branch below follows the
            // state at the moment of the tap.
            boolean isExpanded = fragment.drawerList.isGroupExpanded(groupPosition);
            if (v != null) {
                ((ImageView) v.findViewById(R.id.serial_indicator)).setRotation(180);
            }
            if (isExpanded) {
                fragment.drawerList.collapseGroup(groupPosition);
                // Every path returns true, which consumes the click so ExpandableListView never
                // toggles the group on its own; expanding is left to the presenter.
                return true;
            }
            BrandSerial.SerialItem serial = fragment.drawerAdapter.getGroup(groupPosition);
            if (serial != null) {
                fragment.presenter.expandSerial(groupPosition, serial.serialId);
                return true;
            }
        }
        // 没有对应的车系时交给返回监听处理
        if (fragment.backClickListener != null) {
            fragment.backClickListener.onClick(v);
        }
        return true;
    }
}
