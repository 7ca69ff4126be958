/* Part of the vision SDK stand-in (outside code, an OCR engine): a stage that turns a recognized
 * value into the result. */
package sdk.vision.core.pipeline.stage.processor;

public interface Processor<I, O> {

    O process(I input);
}
