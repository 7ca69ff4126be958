/*
 * Wraps an OpenGL ES 2.0 texture tied to a texture unit and target, defaulting to an external OES
 * texture on unit 0. A newly created texture gets nearest minification, linear magnification and
 * edge clamping, plus empty storage when width, height and format are all given. A wrapped
 * existing id is left untouched. bind selects the unit before binding, and unbind clears the
 * binding and resets the active unit to unit 0.
 */
package app.gl.render

import android.opengl.GLES11Ext
import android.opengl.GLES20
import app.sdk.media.player.gl.core.GlResource
import app.sdk.media.player.gl.core.bindAndRun
import app.sdk.media.player.gl.core.checkError

class Texture(
    val unit: Int,
    val target: Int,
    existingId: Int?,
    width: Int?,
    height: Int?,
    format: Int?
) : GlResource {
    // Wraps an existing texture, or creates one without allocated storage.
    @JvmOverloads
    constructor(
        unit: Int = GLES20.GL_TEXTURE0,
        target: Int = GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
        existingId: Int? = null
    ) : this(unit, target, existingId, null, null, null)

    // Creates a new texture with storage of the given size and format.
    @JvmOverloads
    constructor(
        unit: Int,
        target: Int,
        width: Int,
        height: Int,
        format: Int = GLES20.GL_RGBA
    ) : this(unit, target, null, width, height, format)

    /**
     * textureId is declared above the init block, so it is already set when that block runs.
     */
    val textureId: Int = existingId ?: run {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        checkError("glGenTextures")
        ids[0]
    }

    init {
        if (existingId == null) {
            bindAndRun {
                if (width != null && height != null && format != null) {
                    // A null pixel pointer allocates width by height storage without uploading
                    // data. format serves as both internal and pixel format, so GL_RGBA gives 4
                    // unsigned bytes per texel.
                    GLES20.glTexImage2D(target, 0, format, width, height, 0, format, GLES20.GL_UNSIGNED_BYTE, null)
                }
                GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST.toFloat())
                GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                checkError("glTexParameter")
            }
        }
    }

    override fun unbind() {
        GLES20.glBindTexture(target, 0)
        // Restoring unit 0 undoes the unit change that bind made with glActiveTexture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        checkError("unbind")
    }

    override fun bind() {
        GLES20.glActiveTexture(unit)
        GLES20.glBindTexture(target, textureId)
        checkError("bind")
    }

    fun delete() {
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
    }
}
