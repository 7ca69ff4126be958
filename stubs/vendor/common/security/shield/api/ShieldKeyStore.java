/* Part of the security (shield) SDK's API (outside code by this product's maker, written from its
 * callers): the store of named keys (certificates' contents) kept under a directory. */
package vendor.common.security.shield.api;

public interface ShieldKeyStore {

    void init(String dir, String name, String password);

    boolean contains(String name);

    void put(String name, String content);

    void update(String name, String content);

    void remove(String name);

    /** The named key as hex; empty when there is none. */
    String getHex(String name);
}
