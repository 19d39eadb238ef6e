/*
 * Handles each new camera frame by running several GL passes, with all shared state kept on the
 * processor. The lut shader draws the frame into an offscreen framebuffer. A grid pass shrinks it,
 * and a compute shader scans the grid and writes results into a shader storage buffer. The frame
 * is then drawn to the screen with a marker for each reported spot. While a capture job waits, the
 * raw frame and the finished screen are also read back as bitmaps and handed to that job.
 */
package raldevel.render

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLES31
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.IntBuffer
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlin.math.ceil

internal class FrameListener(
    private val processor: RendererSurfaceProcessor
) : SurfaceTexture.OnFrameAvailableListener {

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        with(processor) {
            glState?.run {
                surfaceTexture!!

                // The viewport is queried only while its stored width is still zero, so the first
                // frame caches it and later frames reuse it even if the GL viewport changes.
                val originalViewport = screenViewport.apply {
                    if (get(2) == 0) GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, IntBuffer.wrap(this))
                }

                // --- Render the camera frame into the offscreen framebuffer ---
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer)
                GLES20.glViewport(0, 0, frameWidth, frameHeight)
                // If updateTexImage throws, every pass is skipped for this frame and the exception
                // isn't recorded.
                try {
                    surfaceTexture.updateTexImage()
                } catch (e: Exception) {
                    return@run
                }

                val texMatrix = FloatArray(16)
                surfaceTexture.getTransformMatrix(texMatrix)

                // Render the camera frame as a bitmap for the pending capture
                val cameraBitmap = if (pendingJob != null) {
                    // This pass is drawn only while a capture job waits, so ordinary frames skip
                    // the extra draw and readback. The lut pass below then overwrites the same
                    // framebuffer.
                    GLES20.glUseProgram(externalShader.programId)
                    GLES20.glClearColor(0f, 0f, 0f, 1f)
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
                    GLES20.glUniformMatrix4fv(externalShader.getUniformLocation("u_matrix"), 1, false, textureMatrixTransform(texMatrix), 0)
                    GLES20.glEnableVertexAttribArray(externalShader.getVertexAttribLocation())
                    GLES20.glVertexAttribPointer(externalShader.getVertexAttribLocation(), 2, GLES20.GL_FLOAT, false, 0, quadVertices)
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

                    // Readback RGBA pixels from GPU
                    val bmp = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.ARGB_8888)
                    // Each RGBA pixel takes four bytes, so a 1280 by 720 frame needs 3,686,400
                    // bytes, and every capture allocates a new buffer and bitmap.
                    val buf = ByteBuffer
                        .allocateDirect(frameWidth * 4 * frameHeight)
                        .order(ByteOrder.nativeOrder())
                    // The offscreen framebuffer is still bound, so this reads the frame as the
                    // external shader drew it, before the lut pass replaces it.
                    GLES20.glReadPixels(
                        0, 0,
                        frameWidth, frameHeight,
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf
                    )
                    bmp.copyPixelsFromBuffer(buf)
                    buf.clear()
                    bmp
                } else null

                GLES20.glUseProgram(lutShader.programId)
                GLES20.glClearColor(1.0f, 0f, 1f, 1.0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

                GLES20.glUniformMatrix4fv(
                    lutShader.getUniformLocation("u_matrix"), 1, false,
                    textureMatrixTransform(texMatrix), 0
                )
                GLES20.glUniform1i(lutShader.getUniformLocation("sensitivityMode"), sensitivityMode)

                GLES20.glUniform3fv(lutShader.getUniformLocation("bloodColor"), 1, bloodColor, 0)
                GLES20.glUniform3fv(lutShader.getUniformLocation("backgroundColor"), 1, backgroundColor, 0)

                GLES20.glEnableVertexAttribArray(lutShader.getVertexAttribLocation())
                GLES20.glVertexAttribPointer(
                    lutShader.getVertexAttribLocation(), 2, GLES20.GL_FLOAT,
                    false, 0, quadVertices
                )
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

                // --- Spot detection pass into the grid framebuffer ---
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, gridBuffer)
                // The grid pass draws the full-screen quad into gridBuffer at the smaller grid
                // size, sampling frameTexture.
                GLES20.glViewport(0, 0, gridWidth, gridHeight)

                GLES20.glUseProgram(gridCountShader.programId)
                GLES20.glClearColor(0f, 0f, 0f, 1.0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture)
                GLES20.glEnableVertexAttribArray(gridCountShader.getVertexAttribLocation())
                GLES20.glVertexAttribPointer(
                    gridCountShader.getVertexAttribLocation(),
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    quadVertices
                )
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

                // Compute shader pass
                GLES20.glUseProgram(spotProgram.programId)
                GLES31.glBindImageTexture(0, gridTexture, 0, false, 0, GLES31.GL_READ_ONLY, GLES30.GL_RGBA8)

                // Upload the result buffer to the SSBO
                GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, ssboHandle[0])
                // All of resultBuffer is uploaded before every dispatch, so each compute pass
                // starts from its contents rather than from last frame's results.
                GLES20.glBufferSubData(GLES31.GL_SHADER_STORAGE_BUFFER, 0, resultBufferSize, resultBuffer)

                // Groups are counted in blocks of 16 cells per axis, rounded up. A 100 by 60 grid
                // dispatches 7 by 4 groups, so the shader also receives invocations beyond the
                // grid edge.
                val groupsX = ceil((gridWidth / 16.0)).toInt()
                val groupsY = ceil((gridHeight / 16.0)).toInt()
                GLES31.glDispatchCompute(groupsX, groupsY, 1)

                // --- Main screen render ---
                val screenShader = if (sensitivityMode > 0) dilateShader else passthroughShader
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                GLES20.glViewport(
                    originalViewport.get(0),
                    originalViewport.get(1),
                    originalViewport.get(2),
                    originalViewport.get(3)
                )
                GLES20.glClearColor(0f, 0.5f, 0.5f, 1.0f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
                GLES20.glUseProgram(screenShader.programId)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture)
                GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
                GLES20.glUniform1i(screenShader.getUniformLocation("u_texture"), 0)
                GLES20.glEnableVertexAttribArray(screenShader.getVertexAttribLocation())
                GLES20.glVertexAttribPointer(
                    screenShader.getVertexAttribLocation(),
                    2,
                    GLES20.GL_FLOAT,
                    false,
                    0,
                    quadVertices
                )
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

                // Memory barrier to ensure GPU writes are visible for CPU readback
                GLES31.glMemoryBarrier(GLES31.GL_BUFFER_UPDATE_BARRIER_BIT)

                // Map the buffer
                val rawBuffer = GLES30.glMapBufferRange(
                    GLES31.GL_SHADER_STORAGE_BUFFER,
                    0, resultBufferSize, GLES30.GL_MAP_READ_BIT
                )

                // The safe cast yields null both when mapping fails and when the returned Buffer
                // isn't a ByteBuffer.
                val mappedResults = (rawBuffer as? ByteBuffer)
                    ?.order(ByteOrder.nativeOrder())?.asIntBuffer()

                // On this path the frame ends with no markers and no callback. Because pendingJob
                // is left set, a waiting capture is tried again next frame with a fresh camera
                // bitmap.
                if (mappedResults == null) {
                    val error = GLES20.glGetError()
                    val exception = RuntimeException("glMapBufferRange GL error: $error")
                    Firebase.crashlytics.recordException(exception)
                    return@run
                }

                // Layout of the mapped ints: [0] the count of grid cells over the red threshold, [1]
                // the number of spots found (uncapped), then x/y pairs from index 2. Spot i sits at 2i+2 and 2i+3, so spot 3 is at indices 8 and 9.
                val bloodCount = mappedResults[0]
                var totalChosenSpots: Int = mappedResults[1]

                // Counts above 100 are clipped, so at most 202 ints are read. If the shader
                // reports 250 spots, only the first 100 are drawn, the last at indices 200 and
                // 201. A negative count gives an empty range and draws nothing.
                if (totalChosenSpots > 100)
                    totalChosenSpots = 100

                // The callback gets [0], the red-cell count, not the spot count.
                bloodCountCallback(bloodCount)
                // Blending lets each marker's alpha show the screen image beneath it. It is
                // switched off after the loop so the next frame's passes draw opaque.
                GLES20.glEnable(GLES20.GL_BLEND)
                GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                GLES20.glUseProgram(pointShader.programId)

                GLES20.glUniform3fv(
                    pointShader.getUniformLocation("bloodColor"),
                    1, bloodColor, 0
                )

                // Marker texture
                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, markerTexture)
                GLES20.glUniform1i(pointShader.getUniformLocation("u_texture"), 0)

                // Read x/y pairs from the buffer
                val spotPairs = (0 until totalChosenSpots).map {
                    // The pairs are copied out while the buffer is still mapped, before the unmap
                    // below.
                    mappedResults[it * 2 + 2] to mappedResults[it * 2 + 3]
                }

                // Draw one point per marker
                for ((x, y) in spotPairs) {
                    GLES20.glUniform2i(pointShader.getUniformLocation("pos"), x, y)
                    GLES20.glDrawArrays(GLES20.GL_POINTS, 0, 1)
                }

                GLES20.glDisable(GLES20.GL_BLEND)

                // Release the buffer for GPU use
                GLES30.glUnmapBuffer(GLES31.GL_SHADER_STORAGE_BUFFER)

                if (cameraBitmap != null) {
                    pendingJob?.let { job ->
                        // Read the rendered screen back as a bitmap
                        val screenBitmap = Bitmap.createBitmap(
                            originalViewport[2],
                            originalViewport[3],
                            Bitmap.Config.ARGB_8888
                        )
                        val screenBuf = ByteBuffer
                            .allocateDirect(originalViewport[2] * 4 * originalViewport[3])
                            .order(ByteOrder.nativeOrder())
                        // The default framebuffer is read before the swap, whose back-buffer
                        // contents aren't guaranteed afterwards, so the markers drawn above appear
                        // in the screen bitmap.
                        GLES20.glReadPixels(
                            originalViewport[0], originalViewport[1],
                            originalViewport[2], originalViewport[3],
                            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, screenBuf
                        )
                        screenBitmap.copyPixelsFromBuffer(screenBuf)
                        screenBuf.clear()

                        // The job receives the camera bitmap first and the screen bitmap second.
                        // Clearing pendingJob stops the next frame from repeating the capture
                        // pass.
                        job.complete(cameraBitmap to screenBitmap)
                        pendingJob = null
                    }
                }
            }

            eglCore?.run {
                // This swap runs even when glState is null or a step above left the run block
                // early.
                EGL14.eglSwapBuffers(display, surface)
            }
        }
    }
}
