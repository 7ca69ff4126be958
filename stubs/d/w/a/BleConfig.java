/* Stand-in for the driving box's Bluetooth LE SDK (outside code that can't be had): there is no radio;
 * DboxStandIn plays the box. Called members only. */
package d.w.a;

/** The box's GATT service and its write and notify characteristics. */
public class BleConfig {
    public final String serviceUuid;
    public final String writeUuid;
    public final String notifyUuid;

    BleConfig(String serviceUuid, String writeUuid, String notifyUuid) {
        this.serviceUuid = serviceUuid;
        this.writeUuid = writeUuid;
        this.notifyUuid = notifyUuid;
    }

    public static class ConfigBuilder {
        private String serviceUuid;
        private String writeUuid;
        private String notifyUuid;

        public ConfigBuilder setServiceUuid(String uuid) {
            serviceUuid = uuid;
            return this;
        }

        public ConfigBuilder setWriteUuid(String uuid) {
            writeUuid = uuid;
            return this;
        }

        public ConfigBuilder setNotifyUuid(String uuid) {
            notifyUuid = uuid;
            return this;
        }

        /** The characteristic the box answers on: the notify one under its other name. */
        public ConfigBuilder setReadUuid(String uuid) {
            return setNotifyUuid(uuid);
        }

        public BleConfig build() {
            return new BleConfig(serviceUuid, writeUuid, notifyUuid);
        }
    }

    public static class Builder extends ConfigBuilder {
    }
}
