/*
 * Compiles a vertex and a fragment shader, links them into one GL program and keeps its id, then
 * answers attribute and uniform location queries against that id. Each location is looked up once
 * from GL and then served from a per-name map. The constructor and any first lookup make GLES20
 * calls, so they need a current GL context on the calling thread.
 */
package app.dispatch

import android.opengl.GLES20
import android.util.Log

/** A linked GL program (kind 1) with its attribute and uniform locations cached; the merged class's other kinds are in PayloadHolderMerged.kt. */
class PayloadHolder {
    /**
     * Set to 1 by the constructor shown here.
     */
    @JvmField val kind: Int
    /**
     * Only "a_vertex" is stored here, and a -1 "not found" result is cached like any other
     * location.
     */
    @JvmField val attribLocations = LinkedHashMap<String, Int>()
    /**
     * Stays 0 until the constructor stores the id from glCreateProgram.
     */
    @JvmField var programId: Int = 0
    @JvmField val uniformLocations = LinkedHashMap<String, Int>()

    /** Compiles and links a GL program from the given sources, logging any info log output. */
    constructor(vertexSource: String?, fragmentSource: String) {
        kind = 1
        val status = intArrayOf(0)
        val vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        GLES20.glShaderSource(vertexShader, vertexSource)
        GLES20.glCompileShader(vertexShader)
        GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, status, 0)
        val vertexLog = GLES20.glGetShaderInfoLog(vertexShader)!!
        // Warnings and errors both appear in the info log, so a non-empty log can still mean a
        // successful compile.
        if (vertexLog.length > 0) {
            Log.e("shader", vertexLog)
        }
        val fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
        GLES20.glShaderSource(fragmentShader, fragmentSource)
        GLES20.glCompileShader(fragmentShader)
        GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, status, 0)
        val fragmentLog = GLES20.glGetShaderInfoLog(fragmentShader)!!
        if (fragmentLog.length > 0) {
            Log.e("shader", fragmentLog)
        }
        val program = GLES20.glCreateProgram()
        // Attribute and uniform lookups query this program.
        programId = program
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        GLES20.glValidateProgram(program)
        // This log holds the messages from both linking and validation.
        val programLog = GLES20.glGetProgramInfoLog(program)!!
        if (programLog.length > 0) {
            Log.e("shader", programLog)
        }
    }

    /**
     * The first call asks GL and caches the result, so later calls skip GL entirely.
     */
    fun getVertexAttribLocation(): Int {
        val cached = attribLocations["a_vertex"]
        if (cached != null) {
            return cached
        }
        val location = GLES20.glGetAttribLocation(programId, "a_vertex")
        attribLocations["a_vertex"] = location
        return location
    }

    /**
     * The cache is keyed by name, so each distinct name costs one GL query, including names that
     * return -1.
     */
    fun getUniformLocation(name: String): Int {
        val cached = uniformLocations[name]
        if (cached != null) {
            return cached
        }
        val location = GLES20.glGetUniformLocation(programId, name)
        uniformLocations[name] = location
        return location
    }
}
