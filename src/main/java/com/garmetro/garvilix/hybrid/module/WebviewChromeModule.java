/*
 * Lets hybrid page script control the native title bar around the WebView. One bridge method sets
 * the title text. Another shows, labels or hides the right-hand corner button and binds its tap to
 * the page's callback. For an icon button, a two-task TaskManager chain decodes the image on a
 * worker thread and sets the icon on the UI thread.
 */
package com.garmetro.garvilix.hybrid.module;

import android.view.View;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.util5.StringUtils;
import app.hybrid.cache.ModuleName;
import app.hybrid.bridge.SetRightButtonIconTask;
import app.hybrid.bridge.LoadBitmapTask;
import app.hybrid.bridge.RightButtonClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: webview外层chrome控制相关模块
 */
@ModuleName("DidiBridgeAdapter")
public class WebviewChromeModule extends AbstractHybridModule {

    public WebviewChromeModule(HybridContext hybridContext) {
        super(hybridContext);
    }

    /**
     * Two bridge names reach this method. If title is missing, getString throws, the stack trace
     * is printed, and setTitleText still runs with null.
     */
    @BridgeMethod({"onRequestSetTitle", "setTitle"})
    public void onRequestSetTitle(JSONObject params, JsCallback2 fun) {
        String title = null;
        try {
            title = params.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getHybridContainer().setTitleText(title);
    }

    @BridgeMethod("cornerBtnControl")
    public void showCornerBtnControl(JSONObject params, final JsCallback2 fun) {
        // show defaults to false, so leaving it out hides the button.
        boolean show = params.optBoolean("show", false);
        if (show) {
            getHybridContainer().getTitleBar().getRightButton().setVisibility(View.VISIBLE);
            // Type 0 is a text label and type 1, the default, is an image. Any other value leaves
            // the button visible and unchanged but still rebinds the click listener below.
            int type = params.optInt("type", 1);
            if (type == 0) {
                String btnName = params.optString("btnName", "");
                // A blank label hides the button again. Unlike the image branch it does not
                // return, so the listener below is still attached to the hidden button.
                if (StringUtils.isBlank(btnName)) {
                    getHybridContainer().getTitleBar().getRightButton().setVisibility(View.GONE);
                } else {
                    getHybridContainer().getTitleBar().getRightButton().setText(btnName);
                }
            } else if (type == 1) {
                String btnImg = params.optString("btnImg", "");
                if (StringUtils.isBlank(btnImg)) {
                    getHybridContainer().getTitleBar().getRightButton().setVisibility(View.GONE);
                    return;
                } else {
                    // The first task is marked WORK_THREAD and loads the bitmap from btnImg. The
                    // second is marked UI_THREAD and applies it as the button icon. Both tasks
                    // receive this module.
                    new TaskManager("hybrid-corner-btn-decode-img")
                            .addTask(new LoadBitmapTask(this, Task.RunningStatus.WORK_THREAD, btnImg))
                            .addTask(new SetRightButtonIconTask(this, Task.RunningStatus.UI_THREAD))
                            .execute();
                }
            }

            // The listener is built from this module and the page's callback.
            getHybridContainer().getTitleBar().getRightButton().setOnClickListener(
                    new RightButtonClickListener(this, fun));
        } else {
            getHybridContainer().getTitleBar().getRightButton().setVisibility(View.GONE);
        }
    }
}
