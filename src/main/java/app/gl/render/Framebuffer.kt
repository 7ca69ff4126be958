/*
 * Wraps an OpenGL ES 2.0 framebuffer object, either adopting a given id or generating a new one,
 * and lets a texture be attached as its render target. attachTexture binds the framebuffer through
 * bindAndRun for the attachment and the completeness check.
 */
package app.gl.render

import android.opengl.GLES20
import app.sdk.media.player.gl.core.GlResource
import app.sdk.media.player.gl.core.bindAndRun
import app.sdk.media.player.gl.core.checkError

class Framebuffer(existingId: Int? = null) : GlResource {
    /**
     * A non-null existingId is used as is, with no glGen call, so only a null argument creates a
     * new GL object.
     */
    val framebufferId: Int = existingId ?: run {
        val ids = IntArray(1)
        GLES20.glGenFramebuffers(1, ids, 0)
        checkError("glGenFramebuffers")
        ids[0]
    }

    override fun bind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
    }

    override fun unbind() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    fun delete() {
        GLES20.glDeleteFramebuffers(1, intArrayOf(framebufferId), 0)
    }

    @JvmOverloads
    fun attachTexture(texture: Texture, attachment: Int = GLES20.GL_COLOR_ATTACHMENT0) {
        bindAndRun {
            GLES20.glFramebufferTexture2D(
                GLES20.GL_FRAMEBUFFER,
                attachment,
                texture.target,
                texture.textureId,
                0
            )
            // Completeness is checked while the framebuffer is still bound. Any status other than
            // complete throws a RuntimeException carrying the raw status code.
            val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                throw RuntimeException("Invalid framebuffer generation. Error:$status")
            }
        }
    }
}
