/*
 * Lists the two track kinds, VIDEO and AUDIO, as plain constants.
 */
package com.garvilix.fusion.video.transcoder.engine;

public enum TrackType {
    VIDEO,
    AUDIO;
}
