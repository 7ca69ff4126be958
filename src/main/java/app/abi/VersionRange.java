/*
 * Holds name prefix and suffix, minimum version, count and size limits with defaults.
 */
package app.abi;

public class VersionRange {
    public String namePrefix = "";
    public String nameSuffix = "";
    /**
     * 最低版本
     */
    public int minVersion;
    /**
     * 最大个数
     */
    public int maxCount = -1;
    /**
     * 最大长度
     */
    public int maxSize = Integer.MAX_VALUE;
}
