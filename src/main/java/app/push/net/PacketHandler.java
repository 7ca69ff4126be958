package app.push.net;

/**
 * Handles one packet type; T limits it to subclasses of BasePacket.
 */
public interface PacketHandler<T extends BasePacket> {
    /**
     * @param t packet to handle
     */
    void handle(T t);
}
