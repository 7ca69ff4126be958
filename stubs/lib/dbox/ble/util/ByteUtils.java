/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package lib.dbox.ble.util;

public class ByteUtils {
    /** Hex text to bytes, two digits a byte; an odd last digit is dropped. */
    public static byte[] toBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
