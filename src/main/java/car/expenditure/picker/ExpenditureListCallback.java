/*
 * Fills the expenditure list screen from the account-detail RPC. It sets the total-cost text,
 * gives the item list to the adapter, and then shows either the list or the empty-records layout.
 */
package car.expenditure.picker;

import android.view.View;

import com.garmetro.garvilix.my.bean.RpcAccountDetail;
import com.garmetro.garvilix.my.expenditure.CarExpenditureListActivity;

import app.callback.RpcCallback;

import java.util.List;

public class ExpenditureListCallback extends RpcCallback<RpcAccountDetail, RpcAccountDetail> {

    public final CarExpenditureListActivity activity;

    public ExpenditureListCallback(CarExpenditureListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // In onFinish, destroyView is called on the list activity.
        activity.destroyView();
    }

    @Override
    public void onData(RpcAccountDetail resp) {
        CarExpenditureListActivity.getBinding(activity).totalFeeText.setText(resp.result.totalCost);
        // The adapter gets the list even when it is null or empty, so rows from an earlier load
        // are replaced.
        CarExpenditureListActivity.getAdapter(activity).setItems(resp.result.itemList);
        List<RpcAccountDetail.Item> items = resp.result.itemList;
        // Null and zero size both count as no records: the placeholder is shown and the list is
        // hidden. With one or more items the two visibilities swap.
        if (items == null || items.size() == 0) {
            CarExpenditureListActivity.getBinding(activity).noRecordsLayout.setVisibility(View.VISIBLE);
            CarExpenditureListActivity.getBinding(activity).expenditureList.setVisibility(View.GONE);
        } else {
            CarExpenditureListActivity.getBinding(activity).noRecordsLayout.setVisibility(View.GONE);
            CarExpenditureListActivity.getBinding(activity).expenditureList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RpcAccountDetail parseResult(RpcAccountDetail response) {
        return response;
    }

}
