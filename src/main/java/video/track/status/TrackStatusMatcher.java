/*
 * Predicate over a pair of TrackStatus values; each implementation decides which pairs match.
 */
package video.track.status;

import androidx.annotation.NonNull;

import com.garvilix.fusion.video.transcoder.engine.TrackStatus;

public interface TrackStatusMatcher {

    boolean matches(@NonNull TrackStatus status1, @NonNull TrackStatus status2);
}
