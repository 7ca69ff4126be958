/*
 * Handles the result of one uploaded fingerprint batch by adjusting the manager's backoff level
 * and success streak and bumping a stored two-number range. A success moves the round on to the
 * next batch; a failure hands the fingerprints back to the store, stamps the last upload time,
 * sends an analytics event and does not continue the round.
 */
package app.fingerprint.upload;

import com.didichuxing.omega.sdk.Omega;

import java.util.ArrayList;
import java.util.HashMap;

public class FingerprintUploadListener implements UploadManager.UploadListener {
    public final UploadManager.UploadRound owner;
    public final FingerprintStore batch;
    public final ArrayList fingerprints;

    public FingerprintUploadListener(UploadManager.UploadRound owner, FingerprintStore batch, ArrayList fingerprints) {
        this.owner = owner;
        this.batch = batch;
        this.fingerprints = fingerprints;
    }

    @Override
    public void onSuccess() {
        // Two successes in a row lower the backoff level by one, never below 0; for example level
        // 3 becomes 2 after the second success.
        UploadManager.setSuccessCount(this.owner.manager, UploadManager.getSuccessCount(this.owner.manager) + 1);
        if (UploadManager.getSuccessCount(this.owner.manager) >= 2) {
            UploadManager.setSuccessCount(this.owner.manager, 0);
            UploadManager.setBackoffLevel(this.owner.manager, UploadManager.getBackoffLevel(this.owner.manager) - 1 < 0 ? 0 : UploadManager.getBackoffLevel(this.owner.manager) - 1);
        }
        // The range is read as text "start-end"; success adds one to the first number, so "4-1"
        // becomes "5-1".
        String range = FingerprintStorage.getInstance(UploadManager.getContext(this.owner.manager)).getRange();
        String[] parts = range.split("-");
        long start = Long.parseLong(parts[0]);
        long end = Long.parseLong(parts[1]);
        FingerprintStorage.getInstance(UploadManager.getContext(this.owner.manager)).setRange(start + 1L, end);
        UploadManager.UploadRound.uploadNext(this.owner);
    }

    @Override
    public void onFailure(String reason) {
        UploadManager.setSuccessCount(this.owner.manager, 0);
        // Any failure resets the streak and raises the level by one, capped at 4, so level 4 stays
        // 4.
        UploadManager.setBackoffLevel(this.owner.manager, UploadManager.getBackoffLevel(this.owner.manager) + 1 <= 4 ? UploadManager.getBackoffLevel(this.owner.manager) + 1 : 4);
        String range = FingerprintStorage.getInstance(UploadManager.getContext(this.owner.manager)).getRange();
        String[] parts = range.split("-");
        long start = Long.parseLong(parts[0]);
        long end = Long.parseLong(parts[1]);
        // Failure adds one to the second number instead, so "4-1" becomes "4-2".
        FingerprintStorage.getInstance(UploadManager.getContext(this.owner.manager)).setRange(start, end + 1L);

        this.batch.insertLocations(this.fingerprints);

        FingerprintStorage.getInstance(UploadManager.getContext(this.owner.manager)).setLastUploadTime(System.currentTimeMillis());

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("sdk_ver", "2.3.7.59");
        parameters.put("etl_num", String.valueOf(this.fingerprints.size()));
        parameters.put("reason", reason);
        Omega.trackEvent("send_collected_fingerprint_fail", parameters);
    }
}
