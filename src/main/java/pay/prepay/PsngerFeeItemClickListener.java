/*
 * Passes a click on a fee row of a UniversalPsngerPaymentView to that view's presenter listener,
 * with the row's detail title, content and URL.
 */
package pay.prepay;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;
import app.core.pay.universal.onecar.view.contract.PayViewListener;

/**
 * fee列表项点击监听
 */
public class PsngerFeeItemClickListener implements View.OnClickListener {
    public final UniversalViewModel.TotalFeeItem feeItem;
    public final UniversalPsngerPaymentView view;

    public PsngerFeeItemClickListener(UniversalPsngerPaymentView view, UniversalViewModel.TotalFeeItem feeItem) {
        this.view = view;
        this.feeItem = feeItem;
    }

    @Override
    public void onClick(View v) {
        // The presenter is looked up through the static accessor when the click happens, not
        // stored, and is used without a check, so it must be set by then.
        PayViewListener payPresenterView = UniversalPsngerPaymentView.getPresenterView(view);
        payPresenterView.onFeeDetailClick(feeItem.detailTitle, feeItem.detailContent, feeItem.detailUrl);
    }
}
