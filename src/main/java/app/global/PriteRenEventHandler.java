/*
 * Registered through AutoRegister as the PriteRenModule implementation. register and unregister
 * both send the same ON_XJCF_TABBAR_REFRESH local broadcast, and init starts the routed car center
 * page with the caller's context.
 */
package app.global;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.priteren.info.PriteRenModule;
import app.factories.annotation.AutoRegister;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import sdk.router.api.Router;

@AutoRegister(PriteRenModule.class)
public class PriteRenEventHandler implements PriteRenModule {

    @Override
    public void register(Object data) {
        // The action is repeated as the event extra and data is an empty JSON object, so receivers
        // can read either. LocalBroadcastManager delivers only within this process.
        Intent intent = new Intent("ON_XJCF_TABBAR_REFRESH");
        intent.putExtra("event", "ON_XJCF_TABBAR_REFRESH");
        intent.putExtra("data", "{}");
        LocalBroadcastManager.getInstance(CFGlobalApplicationInitDelegate.getAppContext())
                .sendBroadcast(intent);
    }

    @Override
    public void unregister(Object data) {
        Intent intent = new Intent("ON_XJCF_TABBAR_REFRESH");
        intent.putExtra("event", "ON_XJCF_TABBAR_REFRESH");
        intent.putExtra("data", "{}");
        LocalBroadcastManager.getInstance(CFGlobalApplicationInitDelegate.getAppContext())
                .sendBroadcast(intent);
    }

    @Override
    public void init(Context context, Object data) {
        Router.route("/priteren/car_center").start(context);
    }

}
