/*
 * Final class that declares no fields or methods.
 */
package app.vision.config;

public final class VisionPlaceholder {
}
