/* Part of the vision SDK stand-in (outside code, an OCR engine): a stage that drops a frame's
 * result when filter answers true. */
package sdk.vision.core.pipeline.stage.filter;

public interface Filter<T> {

    boolean filter(T t);
}
