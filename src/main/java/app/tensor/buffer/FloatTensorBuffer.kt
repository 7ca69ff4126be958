/*
 * Tensor buffer that stores each element as a 4-byte float. Every read rewinds the backing buffer
 * and reads flatSize values from position 0. Every load checks the source length against the
 * shape, resizes, rewinds and then writes.
 */
package app.tensor.buffer

import com.didi.aoe.extensions.support.common.DataType

internal class FloatTensorBuffer : TensorBuffer {
    override val dataType: DataType
        get() = DataType.FLOAT32

    constructor() {}
    constructor(shape: IntArray) : super(shape) {}

    /**
     * Bulk-reads through a float view that starts at the rewound position 0.
     */
    override fun getFloatArray(): FloatArray {
        getBuffer().rewind()
        val floatArray = FloatArray(flatSize)
        getBuffer().asFloatBuffer().get(floatArray)
        return floatArray
    }

    /**
     * Reads floats one by one and truncates toward zero, so 2.7 becomes 2, -2.7 becomes -2 and NaN
     * becomes 0.
     */
    override fun getIntArray(): IntArray {
        getBuffer().rewind()
        val intArray = IntArray(flatSize)
        for (i in intArray.indices) {
            intArray[i] = getBuffer().float.toInt()
        }
        return intArray
    }

    override fun getTypeSize(): Int {
        return dataType.byteSize()
    }

    override fun loadArray(src: IntArray, shape: IntArray) {
        val requiredFlatSize = TensorBuffer.computeFlatSize(shape)
        // A length mismatch throws IllegalStateException before anything is resized or written.
        check(src.size == requiredFlatSize) {
            ("The size of the array to be loaded does not match the specified"
                    + " shape.")
        }
        resize(shape)
        getBuffer().rewind()
        for (val32 in src) {
            getBuffer().putFloat(val32.toFloat())
        }
    }

    override fun loadArray(src: FloatArray, shape: IntArray) {
        val requiredFlatSize = TensorBuffer.computeFlatSize(shape)
        check(src.size == requiredFlatSize) {
            ("The size of the array to be loaded does not match the specified"
                    + " shape.")
        }
        resize(shape)
        getBuffer().rewind()
        // The write goes through a view, so the backing buffer's position stays at 0. The int
        // overload instead leaves it after the last value.
        getBuffer().asFloatBuffer().put(src)
    }
}
