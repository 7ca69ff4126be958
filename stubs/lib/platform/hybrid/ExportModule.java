/* Stand-in for the hybrid SDK's module base (outside code): a bridge module is built for one page
 * with the page's HybridContext,
 * kept as the module's container. */
package lib.platform.hybrid;

import shared.sdk.hybrid.context.HybridContext;

public abstract class ExportModule {

    /** The page hosting this module, as the container hands it to the module's constructor. */
    protected final HybridContext mHybridContainer;

    public ExportModule(HybridContext hybridContext) {
        mHybridContainer = hybridContext;
    }
}
