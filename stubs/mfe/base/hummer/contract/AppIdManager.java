/* Stand-in for the MFE Hummer base library's container contract (outside code by this product's
 * maker):  the app ids a container's pages report under. */
package mfe.base.hummer.contract;

public interface AppIdManager {

    void setAppId(String appId, String name);

    void removeAppId(String appId);
}
