/*
 * Click handler bound to one row of the third-party pay adapter. It holds the row's index and
 * model, so a click can reach the adapter's listener.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayThirdAdapter;

public class ThirdPayClickListener implements View.OnClickListener {
    public final UniversalPayThirdAdapter adapter;
    public final int position;
    public final UniversalPayItemModel model;

    public ThirdPayClickListener(UniversalPayThirdAdapter adapter, int position, UniversalPayItemModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, the click is dropped. With one, the listener gets the stored
        // position and model, not the clicked view.
        if (UniversalPayThirdAdapter.getListener(adapter) != null) {
            UniversalPayThirdAdapter.getListener(adapter).onItemClick(position, model);
        }
    }
}
