/*
 * Sets up EGL entirely in the constructor, in a fixed order: it initializes the default display,
 * chooses a config, creates a context and a window surface from that config, and makes them
 * current on the calling thread. The display, context and surface handles are then exposed for GL
 * work on that thread.
 */
package raldevel.egl

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.view.Surface

/**
 * An EGL display, an OpenGL ES 3 context and a window surface on the given surface, made current
 * on the calling thread.
 */
class EglCore(surface: Surface) {
    val display: EGLDisplay
    val context: EGLContext
    val surface: EGLSurface

    init {
        val eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        // The major version goes into index 0 and the minor version into index 1 of the same
        // array.
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1)
        val configs = arrayOfNulls<EGLConfig>(1)
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGLExt.EGL_OPENGL_ES3_BIT_KHR, EGL14.EGL_NONE,
        )
        // At most one config is requested, and the count of matches is discarded. The context and
        // the surface are both built from configs[0], so they match.
        EGL14.eglChooseConfig(eglDisplay, attributes, 0, configs, 0, 1, IntArray(1), 0)
        val contextAttributes = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE)
        val eglContext = EGL14.eglCreateContext(eglDisplay, configs[0], EGL14.EGL_NO_CONTEXT, contextAttributes, 0)
        val eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, intArrayOf(EGL14.EGL_NONE), 0)
        // The window surface serves as both the draw and the read surface.
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)
        display = eglDisplay
        context = eglContext
        this.surface = eglSurface
    }
}
