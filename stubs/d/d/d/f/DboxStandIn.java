/* Stand-in for the driving box itself (a device): it answers the frames the app writes the way the
 * box's protocol says, keeping its serial, token, sequence and the state each command set. Its name
 * comes from the setting dbox.standin.name, else it is the box the app first looks for. */
package d.d.d.f;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lib.dbox.ble.util.InstructionFactory;
import sdk.device.link.util.InstructionUtils;

public class DboxStandIn {
    /** Answer codes of the box: 0 done, 4 token needed, 6 out of sequence, 3 unknown command. */
    public static final int OK = 0, UNKNOWN = 3, NEED_TOKEN = 4, BAD_SEQUENCE = 6;

    private static DboxStandIn box;

    public final String name;
    public final String address;
    public final String serial;
    public int battery = 87;
    private byte[] sessionKey;
    private long expectedSequence;
    /** Command id to the last sub-index it was sent with, e.g. a door lock and its action. */
    public final Map<Integer, Integer> state = new LinkedHashMap<>();
    /** Data of the server's set-up frames (C0, C1, C4, C5, C7) the box took. */
    public final Map<Integer, byte[]> setup = new LinkedHashMap<>();

    private DboxStandIn(String name) {
        this.name = name;
        int h = name.hashCode();
        this.address = String.format("D0:B0:%02X:%02X:%02X:%02X", (h >> 24) & 0xFF, (h >> 16) & 0xFF, (h >> 8) & 0xFF, h & 0xFF);
        this.serial = "SN" + Integer.toHexString(h & 0xFFFFFF).toUpperCase();
    }

    public static synchronized DboxStandIn get(String nameHint) {
        if (box == null) {
            String name = System.getProperty("dbox.standin.name", nameHint != null ? nameHint : "DBOX");
            box = new DboxStandIn(name);
        }
        return box;
    }

    /** Takes one frame and gives the answer frame, or null for a frame the box can't read. */
    public synchronized byte[] receive(byte[] frame) {
        if (!InstructionUtils.isSendable(frame)) {
            return null;
        }
        int command = frame[4] & 0xFF;
        byte[] data = Arrays.copyOfRange(frame, 5, frame.length - 1);
        switch (command) {
            case 0xC6: {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] sn = serial.getBytes(StandardCharsets.US_ASCII);
                out.write(1);
                out.write(0);
                out.write(0);
                out.write(sn.length);
                out.write(sn, 0, sn.length);
                out.write(battery);
                return InstructionFactory.create(command, out.toByteArray());
            }
            case 0xC2:
                sessionKey = mac(name.getBytes(StandardCharsets.UTF_8), data);
                expectedSequence = 0;
                return answer(command, OK);
            case 0xC3:
                return answer(command, control(data));
            case 0xC0:
            case 0xC1:
            case 0xC4:
            case 0xC5:
            case 0xC7:
                setup.put(command, data);
                return answer(command, OK);
            default:
                return answer(command, UNKNOWN);
        }
    }

    private int control(byte[] data) {
        if (sessionKey == null) {
            return NEED_TOKEN;
        }
        byte[] plain;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(new byte[16]));
            plain = cipher.doFinal(data);
        } catch (Exception e) {
            return NEED_TOKEN;
        }
        if (plain.length < 6) {
            return UNKNOWN;
        }
        long sequence = ((plain[0] & 0xFFL) << 24) | ((plain[1] & 0xFFL) << 16) | ((plain[2] & 0xFFL) << 8) | (plain[3] & 0xFFL);
        if (sequence != expectedSequence) {
            return BAD_SEQUENCE;
        }
        expectedSequence++;
        state.put(plain[4] & 0xFF, plain[5] & 0xFF);
        // as the backend stand-in prints each request: what the box did
        System.out.println("[box " + name + "] command " + (plain[4] & 0xFF) + " action " + (plain[5] & 0xFF));
        return OK;
    }

    private static byte[] answer(int command, int code) {
        return InstructionFactory.create(command, new byte[]{(byte) code});
    }

    private static byte[] mac(byte[] data, byte[] key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.length == 0 ? new byte[1] : key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
