/* Stand-in for the MFE Hummer base library's container contract (outside code by this product's
 * maker):  the HTTP client settings a container gives a request tag. */
package mfe.base.hummer.contract;

public interface ClientManager {

    void setClient(String key, f.f.h.d.i.a.f_2 config);

    void removeClient(String key);
}
