/*
 * Carries an event type string plus Message-style fields (what, arg1, arg2, obj) and an optional
 * Bundle, and converts to and from android.os.Message. The numeric fields default to 0, and obj
 * and data default to null. The Bundle is created on demand and copied whenever it passes to or
 * from a Message or another event, while obj is always shared by reference.
 */
package app.event;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DefaultEvent implements Event {
    public String type;
    public int what = 0;
    public int arg1 = 0;
    public int arg2 = 0;
    public Object obj;
    public Bundle data;

    public DefaultEvent(@NonNull String type) {
        this.type = type;
    }

    public DefaultEvent(@NonNull String type, int what) {
        this.type = type;
        this.what = what;
    }

    public DefaultEvent(@NonNull String type, int what, int arg1, int arg2) {
        this.type = type;
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    public DefaultEvent(@NonNull String type, int what, int arg1, int arg2, Object obj) {
        this.type = type;
        this.what = what;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.obj = obj;
    }

    public DefaultEvent(@NonNull String type, int what, Object obj) {
        this.type = type;
        this.what = what;
        this.obj = obj;
    }

    @NonNull
    public Bundle getOrCreateData() {
        // Creates the Bundle lazily so callers can put values straight in; peekData instead
        // returns null when none exists yet.
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    @NonNull
    public String getType() {
        return type;
    }

    @Deprecated
    public Message toMessage() {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        if (data != null) {
            // Copies the Bundle so extras later put on the message don't change this event's data;
            // obj is passed by reference, not copied.
            message.setData(new Bundle(data));
        }
        return message;
    }

    @Deprecated
    public static DefaultEvent fromMessage(String type, Message message) {
        DefaultEvent event = new DefaultEvent(type, message.what, message.arg1,
                message.arg2, message.obj);
        // peekData reads the message's Bundle without creating an empty one when the message has
        // none.
        if (message.peekData() != null) {
            event.setData(new Bundle(message.peekData()));
        }
        // The message goes back to the pool once its fields are read, so callers must not use it
        // after this call.
        message.recycle();
        return event;
    }

    @Nullable
    public Bundle peekData() {
        return data;
    }

    public DefaultEvent(@NonNull DefaultEvent original) {
        this.type = original.type;
        this.what = original.what;
        this.arg1 = original.arg1;
        this.arg2 = original.arg2;
        this.obj = original.obj;
        if (original.data != null) {
            // new Bundle(Bundle) copies the mapping, not its values, so mutable values inside stay
            // shared with the original.
            this.data = new Bundle(original.data);
        }
    }

    @Override
    public String toString() {
        return "DefaultEvent{" +
                "type='" + type + '\'' +
                ", what=" + what +
                ", arg1=" + arg1 +
                ", arg2=" + arg2 +
                ", obj=" + obj +
                ", data=" + data +
                '}';
    }
}
