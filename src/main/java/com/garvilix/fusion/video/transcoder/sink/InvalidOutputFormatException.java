/*
 * Unchecked exception that requires a non-null message describing an invalid output format.
 */
package com.garvilix.fusion.video.transcoder.sink;

import androidx.annotation.NonNull;

public class InvalidOutputFormatException extends RuntimeException {

    public InvalidOutputFormatException(@NonNull String detailMessage) {
        super(detailMessage);
    }

}
