/*
 * Handles the screen popup RPC reply: the reply passes through parseResult unchanged, and onData
 * shows a marketing dialog for its item when one is present.
 */
package app.main;

import app.callback.RpcCallback;
import app.home.util2.PopupHelper;

import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.home.bean.RpcScreenPopup;

public class ScreenPopupCallback extends RpcCallback<RpcScreenPopup, RpcScreenPopup> {

    public final MainActivity activity;

    public ScreenPopupCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public RpcScreenPopup parseResult(RpcScreenPopup rpcScreenPopup) {
        return rpcScreenPopup;
    }

    @Override
    public void onData(RpcScreenPopup rpcScreenPopup) {
        // A null reply or null result stops here with nothing shown.
        if (rpcScreenPopup == null || rpcScreenPopup.result == null) {
            return;
        }
        RpcScreenPopup.Item data = rpcScreenPopup.result.item;
        // PopupHelper.checkAndRecordShow, under the key "key_popup", decides whether this item may
        // be shown; the dialog opens only when it returns true.
        if (data != null && PopupHelper.checkAndRecordShow("key_popup", data)) {
            MainActivity.showMarketingDialog(activity, data);
        }
    }

}
