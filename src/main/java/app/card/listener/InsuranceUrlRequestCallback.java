/*
 * RPC callback for the insurance URL request that turns the response into a URL, appends the
 * stored query parameters and opens the result. parseResult pulls out the "url" field, onData
 * navigates only when that value is non-empty, errors show the exception message as a toast, and
 * onFinish dismisses the progress dialog.
 */
package app.card.listener;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder;
import com.gardenor.card.framework.cardimpl.FeedInsuranceEditCard.MyViewHolder.RpcInsuranceURLInfo;

import java.util.HashMap;

import app.util4.ProgressDialogs;
import app.util4.ToastUtils;
import app.callback.RpcCallback;
import app.router.ServiceRegistry;
import app.router.UrlParamsUtil;

public class InsuranceUrlRequestCallback extends RpcCallback<RpcInsuranceURLInfo, String> {

    public final MyViewHolder holder;
    /**
     * These query parameters are appended to the returned URL before it is opened.
     */
    public final HashMap params;

    public InsuranceUrlRequestCallback(MyViewHolder holder, HashMap params) {
        this.holder = holder;
        this.params = params;
    }

    @Override
    public void onData(String insuranceURL) {
        // A null or empty URL, including the null parseResult returns when resultsJson is missing,
        // passes this check and opens nothing.
        if (!TextUtils.isEmpty(insuranceURL)) {
            String queryUrl = UrlParamsUtil.appendParams(insuranceURL, params);
            ServiceRegistry.getRouter().build(queryUrl).open();
        }
    }

    @Override
    public String parseResult(RpcInsuranceURLInfo result) {
        if (result.resultsJson != null) {
            JsonObject jo = result.resultsJson.getAsJsonObject();
            if (jo != null) {
                return jo.get("url").getAsString();
            }
        }
        return null;
    }

    @Override
    public void notifyError(int error, Exception e) {
        super.notifyError(error, e);
        // The base class handles the error first; the user then sees the exception's message as a
        // short toast.
        ToastUtils.showShortToast(e.getMessage());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The dialog is dismissed through the holder's item-view context, which must be a
        // FragmentActivity for the cast.
        ProgressDialogs.dismissProgress((FragmentActivity) holder.itemView.getContext());
    }
}
