/*
 * Gives web pages an in-process event bus. fireEvent sends a LocalBroadcastManager intent whose
 * action is the event name. One CallbackReceiver forwards each matching broadcast's data string to
 * every callback listed for that action in mCallbacks. Register and unregister requests are handed
 * to tasks that run on the UI thread. On a FragmentActivity, the constructor attaches a lifecycle
 * observer so that on destroy the receiver is unregistered and every callback list is emptied.
 */
package com.garmetro.garvilix.hybrid.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import shared.sdk.hybrid.context.HybridContext;
import shared.sdk.hybrid.bridge.BridgeMethod;
import sdk.hybrid.bridge.JsCallback2;
import app.hybrid.cache.ModuleName;
import app.hybrid.bridge.AddEventListenerTask;
import app.hybrid.bridge.RemoveEventListenerTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@ModuleName("DidiBridgeAdapter")
public class EventModule extends AbstractHybridModule {

    public EventModule(HybridContext hybridContext) {
        super(hybridContext);
        // Field initializers run before this body, so mLifecycleListener is already set even
        // though it is declared below. Any other activity type gets no automatic cleanup.
        if (null != getActivity() && getActivity() instanceof FragmentActivity) {
            ((FragmentActivity) getActivity()).getLifecycle().addObserver(mLifecycleListener);
        }
    }

    /**
     * Maps an event name to the JS callbacks to notify. The receiver only reads it, and lifecycle
     * cleanup empties it.
     */
    public Map<String, List<JsCallback2>> mCallbacks = new HashMap<>();
    /**
     * One receiver serves all event names. Each registerBroadcast key adds a filter to it, and
     * unregisterBroadcast drops them all at once.
     */
    public CallbackReceiver mReceiver = new CallbackReceiver();
    public LifecycleListener mLifecycleListener = new LifecycleListener();


    private class CallbackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                final String action = intent.getAction();
                // Drops broadcasts for events with no callback list, and those without extras,
                // since the payload travels in the data extra.
                if (mCallbacks.get(action) == null || null == intent.getExtras()) {
                    return;
                }
                // fireEvent stores data with optString, so an event sent without data arrives as
                // an empty string.
                final String argument = intent.getExtras().getString("data");
                final List<JsCallback2> callback2List = mCallbacks.get(action);
                if (null != callback2List) {
                    // Every listener for the action receives the same argument, in list order.
                    for (JsCallback2 callback2 : callback2List) {
                        callback2.onCallBack(argument);
                    }
                }
            }
        }
    }

    /**
     * Adds an IntentFilter for key to the shared receiver; earlier keys stay registered.
     */
    public final void registerBroadcast(String key) {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, new IntentFilter(key));
    }

    private void unregisterBroadcast() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
    }

    @BridgeMethod("fireEvent")
    public void fireEvent(JSONObject jsonObject, JsCallback2 callback2) {
        if (null != jsonObject) {
            final String event = jsonObject.optString(EVENT);
            final String data = jsonObject.optString(DATA);
            // The event name doubles as the intent action so the receiver's filters can match it;
            // a missing event key gives an empty action.
            final Intent intent = new Intent(event);
            intent.putExtra(EVENT, event);
            intent.putExtra(DATA, data);
            // Delivered within this process to every matching receiver, including this module's
            // own.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }


    /**
     * 注册事件，拥有Activity的生命周期
     */
    @BridgeMethod("registerEventListener")
    public void registerEventListener(JSONObject jsonObject, JsCallback2 callback2) {
        // getActivity must be non-null; the callback travels with the task.
        getActivity().runOnUiThread(new AddEventListenerTask(this, jsonObject, callback2));
    }

    /**
     * 反注册事件
     */
    @BridgeMethod("unregisterEventListener")
    public void unregisterEventListener(JSONObject jsonObject, JsCallback2 callback2) {
        // The callback is not passed on, so removal is driven by the JSON alone.
        getActivity().runOnUiThread(new RemoveEventListenerTask(this, jsonObject));
    }

    public static final String EVENT = "event";
    public static final String DATA = "data";

    public class LifecycleListener implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy(LifecycleOwner owner) {
            //在Activity销毁时，清理所有注册事件，不遗漏
            unregisterBroadcast();
            // Lists are cleared before the map, so any other holder of a list reference also sees
            // it empty.
            for (List<JsCallback2> temp : mCallbacks.values()) {
                if (null != temp) {
                    temp.clear();
                }
            }
            mCallbacks.clear();
            // Detaches itself so the destroyed owner keeps no reference back to this module.
            owner.getLifecycle().removeObserver(mLifecycleListener);
        }
    }

}
