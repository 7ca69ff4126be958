package com.garvilix.privacy.common.env;

/**
 * Which of the privacy service's hosts the app talks to: test, pre-release or online.
 */
public enum Env {
    test,
    pre,
    online
}
