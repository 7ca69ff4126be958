/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package sdk.device.link.util;

import lib.dbox.ble.util.InstructionFactory;

public class InstructionUtils {
    public static byte getCommandCode(byte[] frame) {
        return frame[4];
    }

    /** True for a whole frame: its header, its length and its check byte agree. */
    public static boolean isSendable(byte[] frame) {
        if (frame == null || frame.length < 6 || frame[0] != (byte) 0xEF || frame[1] != (byte) 0xFE) {
            return false;
        }
        int length = ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        return frame.length == length + 6
                && frame[frame.length - 1] == InstructionFactory.check(frame, 2, frame.length - 1);
    }
}
