package app.tensor.processor

import app.tensor.buffer.TensorBuffer
import app.transform.Transformer

/**
 * A transformer that is applied to a `TensorBuffer`.
 */
interface TensorProcessor : Transformer<TensorBuffer?>
