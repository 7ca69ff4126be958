/*
 * Keeps a bounded, time-stamped record of tracked objects, held through weak references so the
 * record does not keep them alive. track appends an entry with its creation time, and markReleased
 * stamps a release time on one unreleased entry. dumpHistory renders every entry as a line of
 * text, and getLastLabel reports the newest entry's label. All state lives in the shared static
 * queue.
 */
package app.cachedir;

import android.annotation.TargetApi;
import android.os.Build;

import app.quality.core.Config2;
import app.quality.core.util.TextUtil;

import com.didichuxing.mas.sdk.quality.report.utils.BoundedLinkedQueue;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Iterator;

public class RecentHistory {
    static class TrackedRef extends WeakReference<Object> {
        public String label;

        public Date createdTime;

        public Date releasedTime;

        public TrackedRef(Object o) {
            super(o);
            // A String tag gives its own text as the label, and any other object gives its class
            // name. The label is taken here, while the referent is still held.
            label = TextUtil.trimLabel(o instanceof String ? (String) o : o.getClass().getName());

        }
    }

    public static BoundedLinkedQueue<TrackedRef> history = new BoundedLinkedQueue<TrackedRef>(
            Config2.retryCount);

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static void markReleased(Object tag) {
        // Walk back from the newest entry to the oldest one of the trailing unreleased entries
        TrackedRef tracked = null;
        Iterator<TrackedRef> iterator = history.descendingIterator();
        while (iterator.hasNext()) {
            TrackedRef last = iterator.next();
            if (last.releasedTime != null) {
                break;
            }
            // Example: with entries A (released), B and C (both unreleased), the walk visits C,
            // then B, and stops at A, leaving tracked as B, so B is stamped. If the newest entry
            // is already released, nothing is stamped.
            tracked = last;
        }

        if (tracked != null) {
            // An entry whose object has already been collected is left without a release time.
            if (tracked.get() != null) {
                tracked.releasedTime = new Date();
            }
        }
    }

    public static void track(Object tag) {
        TrackedRef tracked = new TrackedRef(tag);
        tracked.createdTime = new Date();
        history.add(tracked);
    }

    public static String dumpHistory() {
        StringBuilder stringBuilder = new StringBuilder();

        for (TrackedRef tracked : history) {
            if (tracked != null) {

                stringBuilder.append(tracked.label).append(" ● ")
                        .append(TextUtil.formatTime(tracked.createdTime))
                        .append(" ➜ ");
                Date releasedTime = tracked.releasedTime;
                // Unreleased entries show an ellipsis and a cross in place of a release time.
                if (releasedTime == null) {
                    stringBuilder.append("... ");
                    stringBuilder.append("✘\n");
                } else {
                    stringBuilder.append(TextUtil.formatTime(releasedTime))
                            .append(" ✔\n");
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String getLastLabel() {
        TrackedRef last = history.getLast();
        // Returns an empty string when the newest entry is null or its object has been collected.
        if (last != null && last.get() != null) {
            return last.label;
        }
        return "";
    }

}
