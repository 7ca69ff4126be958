/* Part of the security (shield) SDK's API (outside code by this product's maker, written from its
 * callers): the SDK's certificates. */
package vendor.common.security.shield.api;

public interface ShieldCert {

    void init();
}
