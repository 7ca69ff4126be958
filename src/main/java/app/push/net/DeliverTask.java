/*
 * Runnable that hands one response message to its MessageListener. MessageCache.deliver submits it
 * to an executor, so onMessage runs off the caller's thread.
 */
package app.push.net;

public class DeliverTask implements Runnable {

    public final MessageCache cache;

    public final MessageListener response;

    public final MessageListener.Message2 message;

    public DeliverTask(MessageCache cache, MessageListener response, MessageListener.Message2 message) {
        this.cache = cache;
        this.response = response;
        this.message = message;
    }

    @Override
    public void run() {
        this.response.onMessage(this.message);
    }
}
