/*
 * Opens a PrepayView's full pay method list when the more button is pressed. It hides the button,
 * clears every item's hidden flag, gives the list back to the method view and sets expanded.
 */
package pay.prepay;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalPayItemModel;

import java.util.Iterator;
import java.util.List;

/**
 * 支付列表显示更多点击后的监听器
 */
public class ShowMoreClickListener implements View.OnClickListener {
    /**
     * The same item list that updatePayMethods gave the view; each element is cast to
     * UniversalPayItemModel when clicked.
     */
    public final List list;
    public final PrepayView view;

    public ShowMoreClickListener(PrepayView view, List list) {
        this.view = view;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        view.payListMoreButton.setVisibility(View.GONE);
        List<UniversalPayItemModel> paychannels = list;
        Iterator iterator = paychannels.iterator();
        while (iterator.hasNext()) {
            UniversalPayItemModel channel = (UniversalPayItemModel) iterator.next();
            channel.isHidden = false;
        }
        view.payMethodView.setPayItems(paychannels);
        // With expanded set, later updates also unhide every item, so the list stays open when the
        // model is redrawn.
        view.expanded = true;
    }
}
