/* Stand-in for the hybrid SDK's module base (outside code): a bridge module is built for one page
 * with the page's HybridContext. */
package lib.platform.hybrid;

import shared.sdk.hybrid.context.HybridContext;

public abstract class ExportModule {

    public ExportModule(HybridContext hybridContext) {
    }
}
