/* Part of the security (shield) SDK (outside code by this product's maker, written from its
 * callers): named keys kept as files under the store's directory; the hex of a key is its
 * content's bytes as hex. The store's password protection is not rebuilt. */
package vendor.common.security.shield.store;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import vendor.common.security.shield.api.ShieldKeyStore;

public class ShieldKeyStoreImpl implements ShieldKeyStore {

    private File dir;

    @Override
    public void init(String dir, String name, String password) {
        this.dir = new File(dir, name);
        this.dir.mkdirs();
    }

    private File file(String name) {
        if (dir == null) {
            throw new IllegalStateException("key store not initialised");
        }
        return new File(dir, name);
    }

    @Override
    public boolean contains(String name) {
        return file(name).exists();
    }

    @Override
    public void put(String name, String content) {
        try {
            Files.write(file(name).toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("key " + name + " not stored", e);
        }
    }

    @Override
    public void update(String name, String content) {
        put(name, content);
    }

    @Override
    public void remove(String name) {
        file(name).delete();
    }

    @Override
    public String getHex(String name) {
        if (!contains(name)) {
            return "";
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : Files.readAllBytes(file(name).toPath())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
