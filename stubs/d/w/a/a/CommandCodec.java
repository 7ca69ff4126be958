/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.w.a.a;

import lib.dbox.ble.util.InstructionFactory;

public class CommandCodec {
    public static byte[] buildInstruction(int command, byte[] data) {
        return InstructionFactory.create(command, data);
    }
}
