package base.app.module.common.event;

import com.garmetro.dbox.blemanager.DboxBleConnectedStateChangedListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Posted on the event bus when the driving box's Bluetooth link comes up or goes down.
 * {@link #POSTER}, registered with the box's handler, posts it for each connection result.
 */
public class DBoxBleStateEvent {
    public static final DboxBleConnectedStateChangedListener POSTER = new DboxBleConnectedStateChangedListener() {
        @Override
        public void onBleConnectedStateChanged(boolean connected, String msg) {
            EventBus.getDefault().post(new DBoxBleStateEvent(connected, msg));
        }
    };

    public final boolean connected;
    public final String msg;

    public DBoxBleStateEvent(boolean connected, String msg) {
        this.connected = connected;
        this.msg = msg;
    }
}
