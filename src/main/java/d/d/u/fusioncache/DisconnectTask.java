/*
 * When run, disconnects a fetcher's HttpURLConnection, which lets HttpFetcher.disconnect move that
 * work onto the dispatcher.
 */
package d.d.u.fusioncache;

public class DisconnectTask implements Runnable {
    public final HttpFetcher fetcher;

    @Override
    public void run() {
        HttpFetcher.getConnection(fetcher).disconnect();
    }

    public DisconnectTask(HttpFetcher fetcher) {
        this.fetcher = fetcher;
    }
}
