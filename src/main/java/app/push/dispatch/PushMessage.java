/*
 * Mutable holder for one received push: a topic, the raw payload bytes, an acknowledgement id, a
 * status code and a timestamp. All of these are public fields and are also reachable through
 * getters and setters. The two-argument constructor fills only topic and payload, so ackId stays
 * null and status and timeStamp stay 0 until set.
 */
package app.push.dispatch;

import app.meta.TypeMarker;

@TypeMarker
public class PushMessage {

    /**
     * Topic of push
     */
    public String topic;

    /**
     * Push message content
     */
    public byte[] payload;
    public Long   ackId;

    public int status;

    public void setAckId(Long ackId) {
        this.ackId = ackId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public Long getAckId() {
        return ackId;
    }

    public long timeStamp;

    public int getStatus() {
        return status;
    }

    public String getTopic() {
        return topic;
    }




    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


    public PushMessage(){}
    public PushMessage(String topic,byte[] payload){
        this.topic = topic;
        this.payload = payload;
    }
    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setStatus(int status) {
        this.status = status;
    }



}
