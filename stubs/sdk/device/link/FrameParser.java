/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package sdk.device.link;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import sdk.device.link.util.InstructionUtils;

/** Gathers notified bytes until one whole frame stands; getFrame gives its code and data. */
public class FrameParser {
    private static final FrameParser INSTANCE = new FrameParser();
    private byte[] buffer = new byte[0];
    private byte[] frame;

    public static FrameParser getInstance() {
        return INSTANCE;
    }

    public synchronized boolean feed(byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(buffer, 0, buffer.length);
        if (value != null) {
            out.write(value, 0, value.length);
        }
        buffer = out.toByteArray();
        int start = 0;
        while (start + 1 < buffer.length && !(buffer[start] == (byte) 0xEF && buffer[start + 1] == (byte) 0xFE)) {
            start++;
        }
        buffer = Arrays.copyOfRange(buffer, start, buffer.length);
        if (buffer.length < 6) {
            return false;
        }
        int whole = (((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF)) + 6;
        if (buffer.length < whole) {
            return false;
        }
        byte[] candidate = Arrays.copyOfRange(buffer, 0, whole);
        buffer = Arrays.copyOfRange(buffer, whole, buffer.length);
        if (!InstructionUtils.isSendable(candidate)) {
            return false;
        }
        frame = Arrays.copyOfRange(candidate, 4, whole - 1);
        return true;
    }

    public synchronized byte[] getFrame() {
        return frame;
    }
}
