/*
 * Stand-in for the picker library's thumbnail loader (outside code): the picker stand-in hands the
 * pick to the system's document picker, which draws its own thumbnails, so nothing asks this one.
 */
package lib.fusion.core.picker.engine.impl;

public class ImageLoaderEngine {
}
