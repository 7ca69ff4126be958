/*
 * Unchecked exception with a nullable message; callers need not declare it.
 */
package com.garvilix.fusion.video.transcoder.internal;

import androidx.annotation.Nullable;

public class ValidatorException extends RuntimeException {

    public ValidatorException(@Nullable String message) {
        super(message);
    }
}
