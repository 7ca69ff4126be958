/*
 * Opens the QR scanner page from a web bridge call and returns the scanned text to the page
 * through a stored callback. The module joins the default EventBus at construction and receives
 * scan results as events. It leaves the bus when its lifecycle owner is destroyed.
 */
package com.garmetro.garvilix.hybrid.module.scanqr;

import com.garmetro.xiaojuche.qrcode.scan.EventMsgQRCodeScanResultContainer;
import com.garmetro.garvilix.hybrid.module.AbstractHybridModule;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import sdk.router.api.Router;
import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.hybrid.cache.ModuleName;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 启动二维码扫描页
 */
@ModuleName("DidiBridgeAdapter")
public class QRScanModule extends AbstractHybridModule {

    public JsCallback2 function;

    public QRScanModule(HybridContext context) {
        super(context);

        // A registration exception is swallowed so that construction always completes.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            // already registered: ignore
        }
        // The module leaves the bus when its page (the fragment or activity hosting it) is destroyed.
        Object page = context instanceof LifecycleOwner ? context : getActivity();
        // If neither the context nor its activity is a LifecycleOwner, no observer is added and
        // the module stays registered on the bus.
        if (page instanceof LifecycleOwner) {
            ((LifecycleOwner) page).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        EventBus.getDefault().unregister(QRScanModule.this);
                    }
                }
            });
        }
    }

    @BridgeMethod("launchScan")
    public void launchScanQR(JSONObject extr, JsCallback2 jbscbk) {
        EventMsgQRCodeScanResultContainer container = new EventMsgQRCodeScanResultContainer();
        // Request id 1 tags this scan; onQRScanResult drops any result event that carries another
        // id.
        container.theReqId = 1;
        Router.build("/qrscanner/entrance")
                .putExtra("resultContainer", container)
                .open(getActivity());

        // Only the latest callback is kept, so a second launch before a result arrives replaces
        // the first caller.
        this.function = jbscbk;
    }

    @Subscribe
    public void onQRScanResult(EventMsgQRCodeScanResultContainer container) {

        if (container.theReqId != 1) {
            return;
        }

        String result = container.theResult;

        HashMap<String, Object> data = new HashMap<>();
        data.put("ret", result);
        data.put("err", "");
        // A result that arrives with no prior launch is dropped. The callback is not cleared after
        // use, so a later event with id 1 calls it again.
        if (function != null) {
            function.onCallBack(new JSONObject(data));
        }
    }
}
