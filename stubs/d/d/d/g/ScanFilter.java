/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.d.d.g;

public class ScanFilter {
    public String[] serviceUuids = new String[0];
    public String[] deviceNames = new String[0];

    public void setServiceUuids(String[] serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    public void setDeviceNames(String[] deviceNames) {
        this.deviceNames = deviceNames;
    }
}
