/*
 * Runnable that hands one packet to one PacketHandler. Dispatcher posts it to the main-thread
 * handler for handlers whose thread mode is MAIN.
 */
package app.push.net;

public class DispatchTask implements Runnable {
    public final Dispatcher dispatcher;
    public final PacketHandler listener;
    public final BasePacket message;

    public DispatchTask(Dispatcher dispatcher, PacketHandler listener, BasePacket message) {
        this.dispatcher = dispatcher;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        this.listener.handle(this.message);
    }
}
