/*
 * Passes a click on one fee row to the page callback, with that row's detail title, content and
 * URL.
 */
package pay.prepay;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalViewModel;

/**
 * fee列表项点击监听
 */
public class FeeItemClickListener implements View.OnClickListener {
    public final UniversalViewModel.TotalFeeItem feeItem;
    public final PrepayView view;

    public FeeItemClickListener(PrepayView view, UniversalViewModel.TotalFeeItem feeItem) {
        this.view = view;
        this.feeItem = feeItem;
    }

    @Override
    public void onClick(View v) {
        // The page callback is read when the click happens, not when the listener is built, so it
        // must be set by then.
        view.callback.onFeeDetailClick(feeItem.detailTitle, feeItem.detailContent, feeItem.detailUrl);
    }
}
