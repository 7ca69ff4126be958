/* Part of the vision engine's stand-in (outside code, an on-device OCR engine that can't be had):
 * a pipeline stage that turns a result into another. */
package sdk.vision.core.pipeline.stage.processor;

public interface Processor<I, O> {
    O process(I in);
}
