/* Stand-in for the MFE Hummer base library's container contract (outside code by this product's
 * maker):  who registers the components of a page's context. */
package mfe.base.hummer.contract;

public interface HummerRegisterProvider {

    void initHummerRegister(f.e.w.x.c_2 context);
}
