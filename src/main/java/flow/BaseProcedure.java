/*
 * Base for flow procedures. init registers the instance in ProcedureRegistry with its result
 * callback, under its identity string; onDestroy removes it, so overriding subclasses must call
 * super.
 */
package flow;

import android.content.Context;
import android.os.Bundle;

import lifecycle.LifecycleAdapter;
import lifecycle.ResultCallback;
import app.navigation.ComponentPair;
import velsaza.ui.ProcedureRegistry;

public abstract class BaseProcedure extends LifecycleAdapter {

    @Override
    public void init(Context context, Bundle arguments, ResultCallback callback) {
        ProcedureRegistry.getInstance().register(getKey(), ComponentPair.create(callback, this));
    }

    @Override
    public void onResume() {

    }

    /**
     * 流程使用toString()作为key
     * @return key
     */
    public final String getKey() {
        return this.toString();
    }

    @Override
    public void onDestroy() {
        ProcedureRegistry.getInstance().unregister(getKey());
    }

    /**
     * Final, so the registry key stays Object's class-name-plus-hash form for both register and
     * unregister.
     */
    @Override
    public final String toString() {
        return super.toString();
    }
}
