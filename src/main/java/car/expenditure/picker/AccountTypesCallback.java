/*
 * Takes the account-types RPC response and loads its item list into the add-expenditure screen's
 * type adapter.
 */
package car.expenditure.picker;

import com.garmetro.garvilix.my.bean.RpcAccountTypes;
import com.garmetro.garvilix.my.expenditure.AddExpenditureActivity;

import app.callback.RpcCallback;

public class AccountTypesCallback extends RpcCallback<RpcAccountTypes, RpcAccountTypes> {

    public final AddExpenditureActivity activity;

    public AccountTypesCallback(AddExpenditureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(RpcAccountTypes resp) {
        // If the response, its result or its item list is null, nothing happens and the adapter
        // keeps the types it already had.
        if (resp != null && resp.result != null && resp.result.itemList != null) {
            AddExpenditureActivity.getTypeAdapter(activity).setItems(resp.result.itemList);
            // After setItems the adapter is refreshed explicitly so the new types are drawn.
            AddExpenditureActivity.getTypeAdapter(activity).notifyDataSetChanged();
        }
    }

    /**
     * The response passes through unchanged, because the raw and parsed types are the same class.
     */
    @Override
    public RpcAccountTypes parseResult(RpcAccountTypes response) {
        return response;
    }
}
