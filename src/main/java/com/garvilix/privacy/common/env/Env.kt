package com.garvilix.privacy.common.env

/**
 * The privacy service's environments; each picks the service's host.
 */
enum class Env {
    test,
    pre,
    online
}
