/*
 * Click handler that fills two parts of the screen from one TotalFeeItem. The top area gets the
 * item's top fields, and the tracker gets its pay title, tip and icon.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.biz.model.UniversalViewModel;
import com.didi.universal.pay.onecar.view.UniversalTopAreaView;
import com.didi.universal.pay.onecar.view.onecar.UniversalPayOneCarView;

import app.unipay.universal.onecar.ui.view.callback.PayView;

public class TopAreaClickListener implements View.OnClickListener {
    public final UniversalPayOneCarView oneCarView;
    public final UniversalTopAreaView topAreaView;
    public final UniversalViewModel.TotalFeeItem detailModel;

    public TopAreaClickListener(UniversalPayOneCarView view,
                         UniversalTopAreaView topAreaView,
                         UniversalViewModel.TotalFeeItem detailModel) {
        oneCarView = view;
        this.topAreaView = topAreaView;
        this.detailModel = detailModel;
    }

    @Override
    public void onClick(View v) {
        // The top area is updated before the pay info. Both come from the same detailModel, so the
        // two sections show one fee item.
        topAreaView.setDetail(detailModel.topTitle, detailModel.topSubtitle, detailModel.topTip,
                detailModel.topIcon, detailModel.topColor, true, detailModel.topType, 0);
        // The tracker is read as a PayView, the type that provides setPayInfo.
        PayView paymentView = UniversalPayOneCarView.getTracker(oneCarView);
        paymentView.setPayInfo(detailModel.payTitle, detailModel.payTip, detailModel.payIcon);
    }
}
