/*
 * Forwards lifecycle events to EventModule.LifecycleListener without reflection; only ON_DESTROY
 * reaches onDestroy.
 */
package com.garmetro.garvilix.hybrid.module;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class EventModule_LifecycleListener_LifecycleAdapter implements GeneratedAdapter {

    public final EventModule.LifecycleListener listener;

    public EventModule_LifecycleListener_LifecycleAdapter(EventModule.LifecycleListener lifecycleListener) {
        listener = lifecycleListener;
    }

    @Override
    public void callMethods(LifecycleOwner lifecycleowner, Lifecycle.Event event, boolean flag,
                            MethodCallsLogger methodcallslogger) {
        boolean flag1;
        int j;
        if (methodcallslogger != null) {
            flag1 = true;
        } else {
            flag1 = false;
        }
        // A true flag marks a pass for ON_ANY handlers, and the listener has none.
        if (flag)
            return;
        j = 2;
        // With a logger present, approveCall stops onDestroy from running twice. The 2 is the call
        // type for a method that takes the owner.
        if (event == Lifecycle.Event.ON_DESTROY && (!flag1 || methodcallslogger.approveCall("onDestroy", j)))
            listener.onDestroy(lifecycleowner);


    }
}
