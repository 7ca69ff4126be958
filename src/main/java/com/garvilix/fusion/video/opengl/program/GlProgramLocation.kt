/*
 * Looks up and keeps the location of one named attribute or uniform in a GL program, fixed at
 * construction. The private constructor means callers go through createAttrib or createUniform,
 * which choose the GLES20 lookup. Each result is passed with its name to
 * GlErrorChecker.checkError.
 */
package com.garvilix.fusion.video.opengl.program

import android.opengl.GLES20
import app.core.video.gl.internal.utils.GlErrorChecker

/**
 * Class to store a program location.
 */
class GlProgramLocation private constructor(
    program: Int,
    type: Type,
    val name: String
) {

    private enum class Type {
        ATTRIB, UNIFORM
    }

    /**
     * Set exactly once in init. GLES20 returns -1 when the name is not an active variable of the
     * program, and checkError receives that value.
     */
    val value: Int

    init {
        when (type) {
            Type.ATTRIB -> value = GLES20.glGetAttribLocation(
                program,
                name
            ).also {
                GlErrorChecker.checkError(it, name)
            }
            Type.UNIFORM -> value = GLES20.glGetUniformLocation(
                program,
                name
            ).also {
                GlErrorChecker.checkError(it, name)
            }
        }
    }

    companion object {
        fun createAttrib(program: Int, name: String) = GlProgramLocation(program, Type.ATTRIB, name)
        fun createUniform(program: Int, name: String) = GlProgramLocation(
            program,
            Type.UNIFORM,
            name
        )
    }
}
