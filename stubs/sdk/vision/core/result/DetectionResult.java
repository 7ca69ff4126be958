/* Part of the vision engine's stand-in (outside code, an on-device OCR engine that can't be had):
 * what one frame gave. */
package sdk.vision.core.result;

public class DetectionResult<T> {
    private final T data;

    public DetectionResult(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
