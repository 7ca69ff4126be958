/*
 * Plain data holder for a library's name, version and location.
 */
package app.abi;

public class LibInfo {
    public String name;
    public int version;
    public String location;
}
