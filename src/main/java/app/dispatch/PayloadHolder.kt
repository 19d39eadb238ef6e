package app.dispatch

import android.opengl.GLES20
import android.util.Log

/** Holds one of several unrelated payloads; [kind] selects which behaviour applies. */
@Suppress("UNCHECKED_CAST")
class PayloadHolder {
    @JvmField val kind: Int
    @JvmField var attribLocations: Any? = null
    @JvmField var programId: Int = 0
    @JvmField var uniformLocations: Any? = null

    /** Compiles and links a GL program from the given sources, logging any info log output. */
    constructor(vertexSource: String?, fragmentSource: String) {
        kind = 1
        attribLocations = LinkedHashMap<String, Int>()
        uniformLocations = LinkedHashMap<String, Int>()
        val status = intArrayOf(0)
        val vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
        GLES20.glShaderSource(vertexShader, vertexSource)
        GLES20.glCompileShader(vertexShader)
        GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, status, 0)
        val vertexLog = GLES20.glGetShaderInfoLog(vertexShader)!!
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
        val programLog = GLES20.glGetProgramInfoLog(program)!!
        if (programLog.length > 0) {
            Log.e("shader", programLog)
        }
    }

    fun getVertexAttribLocation(): Int {
        val locations = attribLocations as LinkedHashMap<String, Int>
        val cached = locations["a_vertex"]
        if (cached != null) {
            return cached
        }
        val location = GLES20.glGetAttribLocation(programId, "a_vertex")
        locations["a_vertex"] = location
        return location
    }

    fun getUniformLocation(name: String): Int {
        val locations = uniformLocations as LinkedHashMap<String, Int>
        val cached = locations[name]
        if (cached != null) {
            return cached
        }
        // A name the program lacks yields -1 from GL. That -1 is cached too, so it is not queried
        // again.
        val location = GLES20.glGetUniformLocation(programId, name)
        locations[name] = location
        return location
    }
}
