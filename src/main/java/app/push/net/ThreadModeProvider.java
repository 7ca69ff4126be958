package app.push.net;

import com.didi.sdk.push.thread.ThreadMode;

/**
 * A packet handler that names the thread the dispatcher runs it on; handlers without it run in the
 * background (see Dispatcher).
 */
public interface ThreadModeProvider {
    ThreadMode getThreadMode();
}
