/* Part of the vision engine's stand-in (outside code, an on-device OCR engine that can't be had):
 * a pipeline stage that rejects a result; true rejects. */
package sdk.vision.core.pipeline.stage.filter;

public interface Filter<T> {
    boolean filter(T t);
}
