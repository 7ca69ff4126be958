/*
 * Click handler bound to one row of the internal pay list. It keeps that row's view, model and
 * index, so the click can be reported to the list's listener.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayInternalView;

public class InternalItemClickListener implements View.OnClickListener {
    public final UniversalPayInternalView internalView;
    public final View itemView;
    public final UniversalPayItemModel item;
    public final int position;

    public InternalItemClickListener(UniversalPayInternalView view, View itemView, UniversalPayItemModel item, int position) {
        internalView = view;
        this.itemView = itemView;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Sets the row's accessibility description to the item name on every click, even when no
        // listener is set.
        itemView.setContentDescription(item.name);
        // Without a listener, only the description changes. Otherwise the listener gets the stored
        // position and item, not the clicked view.
        if (UniversalPayInternalView.getListener(internalView) != null) {
            UniversalPayInternalView.getListener(internalView).onItemClick(position, item);
        }
    }
}
