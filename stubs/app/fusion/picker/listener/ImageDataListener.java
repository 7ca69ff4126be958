/*
 * The picker library's listener of read images (outside code): each image's data, then the end.
 */
package app.fusion.picker.listener;

public interface ImageDataListener {
    void onImageData(String imageData);

    void onFinished();
}
