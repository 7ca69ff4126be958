/*
 * Keeps one process-wide list of URI receivers and passes each URI to all of them. The list starts
 * with every non-null receiver the provider loader returns for the interface, then grows and
 * shrinks through add and remove. The lock on the list guards those changes and the copy taken for
 * dispatch.
 */
package app.push.address;

import android.content.Context;
import android.net.Uri;

import app.factories.ProviderLoader;

import java.util.ArrayList;
import java.util.List;

public class UriReceiverRegistry {
    public final List<UriReceiver> receivers = new ArrayList<UriReceiver>();

    /**
     * The holder is loaded on the first getInstance call, so the provider scan runs then and only
     * once.
     */
    private static class ReceiverHolder {
        public static UriReceiverRegistry INSTANCE = new UriReceiverRegistry();

        public static UriReceiverRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static UriReceiverRegistry getInstance() {
        return ReceiverHolder.getInstance();
    }

    public UriReceiverRegistry() {
        Iterable<UriReceiver> list = ProviderLoader.load(UriReceiver.class);

        for (UriReceiver receiver : list) {
            if (receiver != null) {
                this.receivers.add(receiver);
            }
        }
    }

    /**
     * Null is ignored, but duplicates are not. Because the list is an ArrayList, a receiver added
     * twice is called twice per URI, and one remove drops only its first occurrence.
     */
    public void addReceiver(UriReceiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (receivers) {
            receivers.add(receiver);
        }
    }

    public void removeReceiver(UriReceiver receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }

    public void dispatchUri(Context context, Uri uri) {
        ArrayList<UriReceiver> list = null;
        // Copying under the lock lets the receivers run unlocked, so a receiver may add or remove
        // receivers during dispatch without a ConcurrentModificationException. Such changes apply
        // from the next dispatch onward.
        synchronized (receivers) {
            list = new ArrayList<UriReceiver>(receivers);
        }
        for (UriReceiver receiver : list) {
            receiver.onUri(context, uri);
        }
    }
}
