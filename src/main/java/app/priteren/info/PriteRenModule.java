package app.priteren.info;

import android.content.Context;

/**
 * Car Center module.
 *
 */
public interface PriteRenModule {

    /**
     * Module Lifecycle - Init
     *
     * @param context the Context used to init car center module
     * @param configs the configurations of car center module
     */
    void init(Context context, Object configs);

    /**
     * Module Lifecycle - Register
     */
    void register(Object configs);

    /**
     * Module Lifecycle - Unregister
     */
    void unregister(Object configs);
}
