/* Stand-in for the security (shield) SDK's certificates (outside code by this product's maker, not
 * rebuilt): the SDK's root certificates are the maker's and ship in no file of the program, so
 * init loads none. */
package vendor.common.security.shield.store;

import vendor.common.security.shield.api.ShieldCert;

public class ShieldCertImpl implements ShieldCert {

    @Override
    public void init() {
        // no certificate ships with the program: nothing to load
    }
}
