/* Stand-in for the Hummer engine's page-source settings (outside code by this product's maker; its
 * short name left as the code has it): the app id and version a container's pages belong to. */
package f.e.w.l0;

public class b_2 {

    public final String appId;
    public final String version;

    public b_2(String appId, String version) {
        this.appId = appId;
        this.version = version;
    }
}
