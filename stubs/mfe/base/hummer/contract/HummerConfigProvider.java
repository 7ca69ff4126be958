/* Stand-in for the MFE Hummer base library's container contract (outside code by this product's
 * maker):  the engine settings of a container. */
package mfe.base.hummer.contract;

public interface HummerConfigProvider {

    f.e.w.q_2 getHummderConfig();

    String getNamespace();

    f.e.w.b0.d_2 getDevToolsConfig();
}
