/*
 * Click listener that passes the bound action item's id to the presenter's setSubtitle; the
 * presenter is looked up from the payment view at tap time, not at construction.
 */
package pay.prepay;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.view.UniversalPsngerPaymentView;

public class ModelSelectClickListener implements View.OnClickListener {
    public final UniversalPsngerPaymentView view;
    public final UniversalViewModel.ActionItem model;

    public ModelSelectClickListener(UniversalPsngerPaymentView view, UniversalViewModel.ActionItem model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // No presenter means the tap does nothing.
        if (UniversalPsngerPaymentView.getPresenter(this.view) != null) {
            UniversalPsngerPaymentView.getPresenter(this.view).setSubtitle(this.model.id);
        }
    }
}
