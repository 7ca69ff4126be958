package app.config;

/**
 * 存放一系列的 key
 */
public interface KeyListProvider {

    /**
     * Supplies the keys as a string array.
     */
    String[] getKeys();
}
