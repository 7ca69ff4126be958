/* Stand-in for the MFE Hummer base library's container contract (outside code by this product's
 * maker):  what the dev tools read from a container: the page's contexts and
 * whether it is a test page. */
package mfe.base.hummer.contract;

public interface DevToolsHost {

    f.e.w.x.c_2 getHmContext();

    f.e.w.y.c.b_2 getJsContext();

    boolean isTestPage();
}
