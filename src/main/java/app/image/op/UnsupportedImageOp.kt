/*
 * TensorImage transformer whose apply always throws NotImplementedError and never returns an
 * image.
 */
package app.image.op

import app.transform.impl.ObjectTransformer
import app.transform.impl.TensorImage

internal class UnsupportedImageOp : ObjectTransformer<TensorImage> {
    override fun apply(x: TensorImage): TensorImage {
        throw NotImplementedError("An operation is not implemented: not implemented")
    }
}
