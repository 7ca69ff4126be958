/* Stand-in for the MFE Hummer base library's container contract (outside code by this product's
 * maker):  how a page's render ended. */
package mfe.base.hummer.contract;

public interface PageRenderListener {

    void onPageRenderSucceed(f.e.w.x.c_2 hummerContext, f.e.w.y.c.c_2 result);

    void onPageRenderFailed(Exception e);

    void onParamError(Exception e);

    void onEvaluateAfter(f.e.w.x.c_2 context, f.e.w.y.c.c_2 result);
}
