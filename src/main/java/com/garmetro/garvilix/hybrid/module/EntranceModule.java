/*
 * Lets a web page configure and open sharing through bridge calls. initEntrance and shareSlideUp
 * parse the request JSON into mShareModel, so a later shareSlideUp or showEntrance that carries no
 * data reuses the last model. Container errors are printed, not reported to the page.
 */
package com.garmetro.garvilix.hybrid.module;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.garvilix.share.ShareModel;

import app.share.ShareHelper;
import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.hybrid.cache.ModuleName;

import org.json.JSONObject;

@ModuleName("DidiBridgeAdapter")
public class EntranceModule extends AbstractHybridModule {

    /**
     * Null until a call brings non-null data; showEntrance passes it to ShareHelper to decide
     * whether to act.
     */
    public ShareModel mShareModel;

    public EntranceModule(HybridContext hybridContext) {
        super(hybridContext);
    }

    /**
     * 隐藏entranceBar
     */
    @BridgeMethod("hideEntrance")
    public void hideEntrance(JSONObject data, JsCallback2 callback) {
        try {
            getHybridContainer().hideErrorPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @BridgeMethod("initEntrance")
    public void initEntrance(JSONObject data, JsCallback2 callback) {
        if (null != data) {
            mShareModel = ShareModel.fromJson(data);

            try {
                getHybridContainer().showShare(mShareModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reuses the same JSON, so showShareBtn is read from the initEntrance request itself.
            showEntrance(data, callback);
        }
    }

    @BridgeMethod({"shareSlideUp", "invokeEntrance"})
    public void shareSlideUp(JSONObject data, JsCallback2 callback) {
        if (null != data) {
            mShareModel = ShareModel.fromJson(data);
        }
        final Activity activityCtx = getActivity();
        if (activityCtx instanceof FragmentActivity) {
            // Outside a FragmentActivity nothing opens and the callback gets no reply.
            ShareHelper.openSharePanel((FragmentActivity) activityCtx, mShareModel, ShareHelper.createShareCallback(callback));
        }
    }

    /**
     * 显示entranceBar
     */
    @BridgeMethod("showEntrance")
    public void showEntrance(JSONObject data, JsCallback2 callback) {
        // data must be non-null here, since optBoolean is called on it directly.
        if (ShareHelper.isShareEnabled(mShareModel)) {
            // A missing showShareBtn key counts as false, which hides the progress view.
            final boolean shouldShowShare = data.optBoolean("showShareBtn", false);
            try {
                getHybridContainer().setProgressVisible(shouldShowShare);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
