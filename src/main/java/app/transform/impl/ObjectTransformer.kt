/*
 * Adds no members; it is a Transformer whose input and output share one type.
 */
package app.transform.impl

import app.transform.Transformer

interface ObjectTransformer<TransformTarget> : Transformer<TransformTarget>
