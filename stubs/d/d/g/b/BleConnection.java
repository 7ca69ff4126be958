/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.d.g.b;

/** One link to a box, by its address. */
public class BleConnection {
    public final String address;

    public BleConnection(String address) {
        this.address = address;
    }
}
