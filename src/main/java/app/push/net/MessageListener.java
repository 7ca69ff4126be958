/*
 * Callback for received messages, each delivered as a Message2 holding type, sequence number and
 * body.
 */
package app.push.net;

/**
 * 消息回调接口，用于消息响应监听
 *
 */
public interface MessageListener {

    /**
     * 接收消息回调
     *
     * @param message 接收到的消息内容
     */
    void onMessage(Message2 message);

    /**
     * Plain holder; the constructor stores the body array reference as given.
     */
    class Message2 {
        public int type;
        public int sequence;
        public byte[] body;

        public Message2(int type, int sequence, byte[] body) {
            this.type = type;
            this.sequence = sequence;
            this.body = body;
        }
    }
}
