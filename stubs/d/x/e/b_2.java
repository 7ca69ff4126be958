/* Stand-in for an SDK set-up step the hybrid init calls under the SDK's short name (outside code;
 * what it sets up is not shown by the code and is not rebuilt): it only records that it ran. */
package d.x.e;

public final class b_2 {
    public static boolean started;

    private b_2() {
    }

    public static void a() {
        started = true;
    }
}
