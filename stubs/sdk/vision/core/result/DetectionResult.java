/* Part of the vision SDK stand-in (outside code, an OCR engine): what one frame gave. */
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
