/*
 * Says what happens to an input track; hasOutput tells whether that track reaches the output.
 */
package com.garvilix.fusion.video.transcoder.engine;

/**
 * What is done with an input track.
 */
public enum TrackStatus {
    ABSENT,

    REMOVING,

    PASS_THROUGH,

    COMPRESSING;

    /**
     * The default branch throws for any constant not listed above.
     */
    public boolean hasOutput() {
        switch (this) {
            case PASS_THROUGH:
            case COMPRESSING:
                return true;
            case REMOVING:
            case ABSENT:
                return false;
            default:
                throw new RuntimeException("Unexpected track status: " + this);
        }
    }
}
