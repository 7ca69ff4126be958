/*
 * Click listener that hands the bound action item's id to the presenter's showToast when tapped;
 * the presenter is fetched from the payment view on each tap.
 */
package pay.prepay;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;

public class ModelActionClickListener implements View.OnClickListener {
    public final UniversalPsngerPaymentView view;
    public final UniversalViewModel.ActionItem model;

    public ModelActionClickListener(UniversalPsngerPaymentView view, UniversalViewModel.ActionItem model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // With no presenter the tap is ignored.
        if (UniversalPsngerPaymentView.getPresenter(this.view) != null) {
            UniversalPsngerPaymentView.getPresenter(this.view).showToast(this.model.id);
        }
    }
}
