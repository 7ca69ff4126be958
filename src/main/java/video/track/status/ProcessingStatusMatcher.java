package video.track.status;

import androidx.annotation.NonNull;

import com.garvilix.fusion.video.transcoder.engine.TrackStatus;

/**
 * Only the first status counts: ABSENT and PASS_THROUGH don't match,
 * any other status does.
 */
public class ProcessingStatusMatcher implements TrackStatusMatcher {
    @Override
    public boolean matches(@NonNull TrackStatus status1, @NonNull TrackStatus status2) {
        // status2 is never read. Any status not listed here falls into default and matches, the
        // same as REMOVING and COMPRESSING.
        switch (status1) {
            case ABSENT:
                return false;
            case REMOVING:
            case COMPRESSING:
                return true;
            case PASS_THROUGH:
                return false;
            default:
                return true;
        }
    }
}
