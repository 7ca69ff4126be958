/*
 * Tensor buffer that stores each element as one unsigned byte. Reads rewind first and widen each
 * byte to 0..255. Loads check the source length against the shape, resize, rewind and write values
 * clamped to the byte range.
 */
package app.tensor.buffer

import com.didi.aoe.extensions.support.common.DataType

internal class Uint8TensorBuffer : TensorBuffer {
    override val dataType: DataType
        get() = DataType.UINT8

    constructor() {}
    constructor(shape: IntArray) : super(shape) {}

    override fun getFloatArray(): FloatArray {
        getBuffer().rewind()
        val floatArray = FloatArray(flatSize)
        for (i in floatArray.indices) {
            // Masking with 0xff reads bytes as unsigned, so a stored byte of -56 comes back as
            // 200.0 rather than -56.0.
            floatArray[i] = (getBuffer().get().toInt() and 0xff).toFloat()
        }
        return floatArray
    }

    override fun getIntArray(): IntArray {
        getBuffer().rewind()
        val intArray = IntArray(flatSize)
        for (i in intArray.indices) {
            intArray[i] = getBuffer().get().toInt() and 0xff
        }
        return intArray
    }

    override fun getTypeSize(): Int {
        return dataType.byteSize()
    }

    override fun loadArray(src: IntArray, shape: IntArray) {
        val flatSize = TensorBuffer.computeFlatSize(shape)
        // A length mismatch throws IllegalStateException before anything is resized or written.
        check(src.size == flatSize) {
            ("The size of the array to be loaded does not match the specified "
                    + "shape.")
        }
        resize(shape)
        getBuffer().rewind()
        // Clamp to range [0, 255].
        for (value in src) {
            // For example, 300 becomes 255 and -5 becomes 0. A clamped 200 is stored as byte -56
            // and reads back as 200.
            getBuffer().put(Math.max(Math.min(value, 255), 0).toByte())
        }
    }

    override fun loadArray(src: FloatArray, shape: IntArray) {
        val flatSize = TensorBuffer.computeFlatSize(shape)
        check(src.size == flatSize) {
            ("The size of the array to be loaded does not match the specified "
                    + "shape.")
        }
        resize(shape)
        getBuffer().rewind()

        // Clamp to range [0, 255].
        for (value in src) {
            // The float is truncated before clamping, so 254.9 stores 254, -0.5 stores 0 and NaN
            // stores 0.
            getBuffer().put(Math.max(Math.min(value.toInt(), 255), 0).toByte())
        }
    }
}
