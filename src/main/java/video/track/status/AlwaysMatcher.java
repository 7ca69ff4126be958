/*
 * A TrackStatusMatcher for callers that should never filter; the result ignores both statuses.
 */
package video.track.status;

import androidx.annotation.NonNull;

import com.garvilix.fusion.video.transcoder.engine.TrackStatus;

/**
 * Matches any pair of statuses.
 */
public class AlwaysMatcher implements TrackStatusMatcher {

    @Override
    public boolean matches(@NonNull TrackStatus status1, @NonNull TrackStatus status2) {
        return true;
    }
}
