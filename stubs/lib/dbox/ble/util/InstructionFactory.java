/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package lib.dbox.ble.util;

/**
 * Frames of the box link: EF FE, the data length (two bytes, high first), the command code, the
 * data, and a check byte that is the sum of the length, code and data bytes plus one.
 */
public class InstructionFactory {
    public static byte[] create(int command, byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        byte[] frame = new byte[data.length + 6];
        frame[0] = (byte) 0xEF;
        frame[1] = (byte) 0xFE;
        frame[2] = (byte) (data.length >> 8);
        frame[3] = (byte) data.length;
        frame[4] = (byte) command;
        System.arraycopy(data, 0, frame, 5, data.length);
        frame[frame.length - 1] = check(frame, 2, frame.length - 1);
        return frame;
    }

    /** The check byte over frame[from, to). */
    public static byte check(byte[] frame, int from, int to) {
        int sum = 1;
        for (int i = from; i < to; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }
}
