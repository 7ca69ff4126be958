/*
 * Wraps a TensorProcessor as a TensorImage transformer. apply runs the processor on the image's
 * tensor buffer, loads the result back into that same image, and returns it.
 */
package app.image.op

import app.tensor.processor.TensorProcessor
import app.transform.impl.ObjectTransformer
import app.transform.impl.TensorImage

class TensorImageOp(private val tensorOp: TensorProcessor) : ObjectTransformer<TensorImage> {
    override fun apply(image: TensorImage): TensorImage {
        image.load(
            tensorOp.apply(image.tensorBuffer)
        )
        return image
    }
}
