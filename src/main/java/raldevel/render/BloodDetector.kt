/*
 * Creates and resizes the OpenGL ES 3.1 objects for marking blood-coloured pixels in a camera
 * frame and locating small isolated spots of them. The storage buffer, marker texture and compute
 * program are made in property initializers, so construction needs a current GLES 3.1 context on
 * the calling thread. The LUT shader tests each camera sample against colour thresholds whose
 * looseness follows sensitivityMode; hits are painted in bloodColor and everything else in a dim
 * grey taken from its green channel. The grid shader reduces each 16×16 block to one texel, the
 * compute program counts red texels and writes isolated spots to the buffer at binding 1, and the
 * point and dilate shaders draw markers and widen marks. resize must run before any frame-sized
 * pass because it creates both render targets, and runDetection parks a deferred in pendingJob for
 * other code to complete.
 */
package raldevel.render

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.GLES31
import android.opengl.GLUtils
import android.util.Log
import app.weather.ui.CustomerInfoCallback
import app.weather.ui.IntCallback
import app.dispatch.PayloadHolder
import app.detect.DetectionResult
import kotlinx.coroutines.CompletableDeferred
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * textureMatrixTransform and bloodCountCallback are only held as properties here. markerBitmap is
 * read once during construction to fill markerTexture and is not kept.
 */
class BloodDetector(
    val textureMatrixTransform: CustomerInfoCallback,
    val bloodCountCallback: IntCallback,
    markerBitmap: Bitmap
) {
    /**
     * Uses the LUT shader's scale of 0 Low, 1 High and 2 Soil. The shader runs its stages
     * cumulatively for mode ≥ 0, ≥ 1 and ≥ 2 and ORs the results, and High also accepts every Low
     * pixel while Soil accepts every High pixel, so each higher value marks a superset. A negative
     * value runs no stage, so every pixel comes out as background.
     */
    var sensitivityMode: Int = 0

    /**
     * Four (x, y) corners take 8 floats × 4 bytes = 32 bytes, in triangle-strip order so two
     * triangles cover the clip square from -1 to 1. GL expects native byte order from a direct
     * buffer, and flip() rewinds the position to 0 after the put so readers start at the first
     * vertex.
     */
    val quadVertices: FloatBuffer = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder())
        .asFloatBuffer().put(
            floatArrayOf(
                -1f, -1f,
                1f, -1f,
                -1f, 1f,
                1f, 1f
            )
        )
        .apply { flip() }

    /**
     * 4 + 4 + 2 × 100 × 4 = 808 bytes, matching the compute shader's std430 block: count, index,
     * then up to 100 int pairs in spots. index keeps rising past 100 after the shader stops
     * writing, so it can exceed the number of stored pairs, and which 100 spots are kept depends
     * on atomic order.
     */
    val resultBufferSize = 4 + 4 + 2 * 100 * 4 // Int,Int,2 x Int,100 deep

    val ssboHandle = IntArray(1).also {
        GLES20.glGenBuffers(1, it, 0)
        // Binding to the generic target first tells glBufferData below which buffer to size.
        GLES20.glBindBuffer(GLES31.GL_SHADER_STORAGE_BUFFER, it[0])
        // Null data reserves 808 bytes without initialising them. The shader only ever adds to
        // count and index, so they start from whatever the buffer holds unless they are written
        // before a dispatch.
        GLES20.glBufferData(
            GLES31.GL_SHADER_STORAGE_BUFFER,
            resultBufferSize,
            null,
            GLES30.GL_DYNAMIC_COPY
        )
        // Indexed binding point 1 is the one the compute shader declares for OutputBuffer.
        GLES30.glBindBufferBase(GLES31.GL_SHADER_STORAGE_BUFFER, 1, it[0])
    }

    val markerTexture: Int = IntArray(1).also {
        GLES20.glGenTextures(1, it, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, it[0])

        // Uploads the bitmap as level 0; GLUtils picks format and type from the bitmap's
        // configuration.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, markerBitmap, 0)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Must follow the upload: without levels beyond 0, the mipmap minification filter set
        // above would leave the texture incomplete, and sampling it would return black.
        GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D)
    }[0]

    /**
     * Converts each camera sample from sRGB to linear, truncates it to 0..255 and tests ratio,
     * saturation, red-lead and G/B thresholds plus hue and foliage vetoes. Low example in 0..255
     * units: R 128, G 4, B 10 gives R/G 32, R/B 12.8, saturation 0.97 and a red lead of 118. It
     * also has a G–B gap of 6 with B ≥ G + 3 and a hue near 357°, outside the 12–32° orange veto.
     * B ≤ 15 keeps the bluish-noise veto off, so it passes. With G 20 and B 25 instead, B > 15 and
     * B − G < 15 trigger that veto.
     */
    val lutShader = PayloadHolder(
        vertexSource = """
            #version 300 es
            in vec4 a_vertex;
            uniform mat4 u_matrix;

            out vec2 v_coord;

            void main() {
                gl_Position = a_vertex;
                v_coord = (u_matrix * vec4(a_vertex.xy * .5 + .5, 0., 1.)).xy;
            }""".trimIndent(),
        fragmentSource =
            """
            #version 300 es
            #extension GL_OES_EGL_image_external_essl3 : require
            precision highp float;
            precision highp int;
            
            in vec2 v_coord;
            // sensitivityMode: 0=Low (v1.9), 1=High, 2=Soil (v1.7)
            uniform int sensitivityMode;
            uniform vec3 bloodColor;
            uniform vec3 backgroundColor;
            out vec4 outColor;
            
            uniform samplerExternalOES u_texture;
            
            vec3 gamma(vec3 col) {
                col.r = col.r <= .04045 ? col.r / 12.92 : pow((col.r + .055) / 1.055, 2.4);
                col.g = col.g <= .04045 ? col.g / 12.92 : pow((col.g + .055) / 1.055, 2.4);
                col.b = col.b <= .04045 ? col.b / 12.92 : pow((col.b + .055) / 1.055, 2.4);
                return col;
            }
            
            float gammaInv(float v) {
                return v <= .0031308 ? 12.92 * v : 1.055 * pow(v, 1. / 2.4) - .055;
            }
            
            float proxyS(float R,float G,float B){
                float V = max(R, max(G,B));
                float mn = min(R, min(G,B));
                return (V > 0.0) ? ((V - mn) / (V + 1e-6)) : 0.0;
            }
            float proxyV(float R,float G,float B){ return max(R, max(G,B)); }
            // |G-B| <= dGB, and B >= G + minDelta   (all params in 0..255 domain)
            bool gbAsym(float G,float B, float dGB_u8, float minDelta_u8){
                float dGB    = dGB_u8      / 255.0;
                float minDel = minDelta_u8 / 255.0;
                return (abs(G - B) <= dGB) && (B >= G + minDel);
            }
            // Legacy “close” with a small gamma slack (used in Soil)
            bool gbCloseNorm(float G,float B, float dGB_u8, float gamma_u8){
                float dGB   = dGB_u8   / 255.0;
                float gamma = gamma_u8 / 255.0;
                return (abs(G - B) <= dGB) && (B >= G - gamma);
            }
            // “bluish noise” heuristic
            bool noiseCheckNorm(float G,float B, float noiseFloor_u8, float dBG_u8){
                float NF  = noiseFloor_u8 / 255.0;
                float dBG = dBG_u8        / 255.0;
                return (B > NF) && (B >= G) && ((B - G) < dBG);
            }
            // HSV-like hue in degrees from normalized RGB
            float hueDeg(float R,float G,float B){
                float V = max(R, max(G,B));
                float mn = min(R, min(G,B));
                float d = V - mn;
                if (d <= 0.0) return 0.0;
                float H = 0.0;
                if (V == R)      H = 60.0 * mod(((G - B) / (d + 1e-6)), 6.0);
                else if (V == G) H = 60.0 * (((B - R) / (d + 1e-6)) + 2.0);
                else             H = 60.0 * (((R - G) / (d + 1e-6)) + 4.0);
                if (H < 0.0) H += 360.0;
                return H;
            }
            bool orangeHueVeto(float R,float G,float B){
                float H = hueDeg(R,G,B);
                return (H > 12.0) && (H < 32.0);
            }
            // Pine/foliage vetoes
            bool pineVeto(float R,float G,float B){
                return (R>G) && (G>B) && (G >= 0.60 * R) && ((G - B) >= 0.04);
            }
            bool pineVetoStrong(float R,float G,float B){
                return (R>G) && (G>B) && (G >= 0.62 * R) && ((G - B) >= 0.06);
            }
            bool vegHueVeto(float R,float G,float B){
                float H = hueDeg(R,G,B);
                float S = proxyS(R,G,B);
                return (H >= 55.0 && H <= 95.0) && (S >= 0.25) && (G >= B);
            }
            
            void main() {
                vec4 color = texture(u_texture, v_coord);
                color.rgb = gamma(color.rgb);
                ivec3 gid = ivec3(int(255. * color.r), int(255. * color.g), int(255. * color.b));
                int size = 256;
                
                float R = float(gid.x) / float(size - 1);
                float G = float(gid.y) / float(size - 1);
                float B = float(gid.z) / float(size - 1);
                float S  = proxyS(R,G,B);
                float V  = proxyV(R,G,B);
                float RG = R / max(G, 1e-6);
                float RB = R / max(B, 1e-6);
                float redDom = R - max(G,B);
                bool passLow  = false;
                bool passHigh = false;
                bool passSoil = false;
                
                if (sensitivityMode >= 0) {
                    // ---------- LOW (v1.9) ----------
                    // Same recall as v1.8, but GB check is asymmetric: B must exceed G by a small margin.
                    bool base =
                        (R > 80.0/255.0) &&
                        (RG >= 1.50) &&
                        (RB >= 1.60) &&
                        (S  >= 0.55) &&
                        (V  >= 0.14) &&
                        (redDom >= 85.0/255.0) &&
                        gbAsym(G,B, 16.0, 3.0) &&                 // NEW: |G-B|<=16 AND B >= G + 3
                        !orangeHueVeto(R,G,B) &&
                        !noiseCheckNorm(G,B,15.0,15.0);
                    bool vegBlock = pineVetoStrong(R,G,B) || vegHueVeto(R,G,B);
                    passLow = base && !vegBlock;
                    // TODO: Actually use camera image at the end
//                    outColor = passLow ? vec4(1.0) : vec(0.0);
//                    return;
                }
                if (sensitivityMode >= 1) {
                    // ---------- HIGH (unchanged thresholds; optional GB asymmetry for fewer browns) ----------
                    bool baseHigh =
                        (R > 65.0/255.0) &&
                        (RG >= 1.25) &&
                        (RB >= 1.60) &&
                        (S  >= 0.55) &&
                        (V  >= 0.14) &&
                        (redDom >= 55.0/255.0) &&
                        // OPTION A (tighter, recommended):
                        gbAsym(G,B,24.0, 3.0) &&
                        // OPTION B (looser, previous behavior):
                        // gbCloseNorm(G,B,16.0,3.0) &&
                        !pineVeto(R,G,B) &&
                        !orangeHueVeto(R,G,B) &&
                        !noiseCheckNorm(G,B,8.0,0.0);
                        
                    // Keep monotonicity: everything that passes Low must pass High
                    // (When actually running in High mode, your app doesn't know passLow — but
                    //  for LUT generation we simply OR with the Low predicate.)
                    bool lowForMonotonic =
                        (R > 80.0/255.0) && (RG >= 1.50) && (RB >= 1.60) &&
                        (S >= 0.55) && (V >= 0.14) && (redDom >= 85.0/255.0) &&
                        gbAsym(G,B, 16.0, 3.0) &&
                        !orangeHueVeto(R,G,B) &&
                        !noiseCheckNorm(G,B,15.0,15.0) &&
                        !(pineVetoStrong(R,G,B) || vegHueVeto(R,G,B));
                    passHigh = baseHigh || lowForMonotonic;
                }
                if (sensitivityMode >= 2) {
                    // ---------- SOIL v1.7 (LUT part only; local 3×3 contrast lives in your post pass) ----------
                    bool baseSoil =
                        (R > 48.0f/255.0) &&
                        (RG >= 1.04) &&
                        (RB >= 1.10) &&
                        (S  >= 0.22) &&
                        (V  >= 0.05) &&
                        (redDom >= 28.0f/255.0) &&
                        gbCloseNorm(G,B,28.0,10.0) &&
                        !pineVeto(R,G,B) &&
                        !noiseCheckNorm(G,B,8.0,18.0);
                    // Maintain High ⊂ Soil
                    passSoil = baseSoil || passHigh;
                }
                
                bool meetsThreshold = passLow || passSoil || passHigh;
            
                if (meetsThreshold) {
                    outColor = vec4(bloodColor, 1.0);
                } else {
                    float green = gammaInv(G);
                    outColor = vec4(green * 0.5 * backgroundColor, 1.0);
                }
            }""".trimIndent()
    )

    /**
     * Draws a 2D texture across the whole quad with no transform: v_coord is the vertex position
     * mapped from -1..1 to 0..1, so texture (0, 0) lands on the lower-left corner.
     */
    val passthroughShader = PayloadHolder(
        vertexSource = """
            #version 300 es
            in vec4 a_vertex;
            out vec2 v_coord;

            void main() {
                gl_Position = a_vertex;
                v_coord = a_vertex.xy * .5 + .5;
            }""".trimIndent(),
        fragmentSource = """
            #version 300 es
            precision mediump float;

            in vec2 v_coord;
            out vec4 outColor;

            uniform sampler2D u_texture;

            void main() {
                outColor = texture(u_texture, v_coord);
            }""".trimIndent()
    )

    /**
     * Uses the LUT shader's vertex stage, but the fragment stage copies the camera sample
     * unchanged, which gives the unclassified image.
     */
    val externalShader = PayloadHolder(
        vertexSource = """
            #version 300 es
            in vec4 a_vertex;
            uniform mat4 u_matrix;

            out vec2 v_coord;

            void main() {
                gl_Position = a_vertex;
                v_coord = (u_matrix * vec4(a_vertex.xy * .5 + .5, 0., 1.)).xy;
            }""".trimIndent(),
        fragmentSource = """
            #version 300 es
            #extension GL_OES_EGL_image_external_essl3 : require
            precision highp float;
            precision highp int;

            in vec2 v_coord;
            out vec4 outColor;

            uniform samplerExternalOES u_texture;

            void main() {
                outColor = texture(u_texture, v_coord);
            }""".trimIndent()
    )

    // Divide image into chunks of size 16x16
    val gridCountShader = PayloadHolder(
        vertexSource = """
            #version 300 es
            in vec4 a_vertex;
            out vec2 v_coord;

            void main() {
                gl_Position = a_vertex;
            }""".trimIndent(),
        fragmentSource = """
            #version 300 es
            precision mediump float;

            out vec4 outColor;

            uniform sampler2D u_texture;

            void main() {
                int count = 0;
                vec2 texSize = vec2(textureSize(u_texture, 0));
                vec2 avg = vec2(0.);
                for(int x = 0; x < 16; x++) {
                    for(int y = 0; y < 16; y++) {
                        ivec2 coord = ivec2(gl_FragCoord.xy) * ivec2(16) + ivec2(x, y);
                        vec4 col = texelFetch(u_texture, coord, 0);
                        if(col.r == 1.0 || col.g == 1.0) {
                            count++;
                            avg += vec2(coord) / texSize;
                        }
                    }
                }
                if(count > 0)
                    outColor = vec4(float(count), avg / float(count), 1.);
                else
                    outColor = vec4(0., 0., 0., 1.);
            }
        """.trimIndent()
    )

    // Compute program that counts blood pixels and collects isolated spots into the storage buffer
    val spotProgram = ComputeProgram().also { program ->
        val source = """
            #version 310 es
            layout(local_size_x = 16, local_size_y = 16) in;
            
            layout(binding = 0, rgba8) readonly uniform highp image2D inputImage;
            layout(std430, binding = 1) coherent buffer OutputBuffer {
                int count; // Counts amount of blood
                int index;
                int spots[];
            };

            void main() {
                ivec2 coord = ivec2(gl_GlobalInvocationID.xy);
                vec3 color = imageLoad(inputImage, coord).rgb;
                
                const float redThreshold = 0.8;
                
                if (color.r > redThreshold) {
                    atomicAdd(count, 1);
                    
                    // Check surrounding pixels
                    vec3 redp = imageLoad(inputImage, coord + ivec2(1, 0)).rgb; // strictly positive direction
                    redp += imageLoad(inputImage, coord + ivec2(0, 1)).rgb;
                    redp += imageLoad(inputImage, coord + ivec2(1, 1)).rgb;
                    vec3 red = imageLoad(inputImage, coord + ivec2(-1, 0)).rgb;
                    red += imageLoad(inputImage, coord + ivec2(0, -1)).rgb;
                    red += imageLoad(inputImage, coord + ivec2(-1, -1)).rgb;
                    red += imageLoad(inputImage, coord + ivec2(1, -1)).rgb;
                    red += imageLoad(inputImage, coord + ivec2(-1, 1)).rgb;
                    
                    if(red.r + redp.r <= redThreshold) {
                        // We've found an isolated small red patch
                        int ourIndex = atomicAdd(index, 1);
                        if(ourIndex < 100) {
                            spots[2 * ourIndex] = int(1000. * color.g);
                            spots[2 * ourIndex + 1] = int(1000. * color.b);
                        }
                    } else if(red.r <= redThreshold) {
                        // Found neighbours only in strictly positive direction. Check second neighbours.
                        vec3 red2 = imageLoad(inputImage, coord + ivec2(-1, 2)).rgb;
                        red2 += imageLoad(inputImage, coord + ivec2(0, 2)).rgb;
                        red2 += imageLoad(inputImage, coord + ivec2(1, 2)).rgb;
                        red2 += imageLoad(inputImage, coord + ivec2(2, 2)).rgb;
                        red2 += imageLoad(inputImage, coord + ivec2(2, 1)).rgb;
                        red2 += imageLoad(inputImage, coord + ivec2(2, 0)).rgb;
                        red2 += imageLoad(inputImage, coord + ivec2(2, -1)).rgb;
                        if(red2.r <= redThreshold) {
                            // We've found an isolated small red patch, of max size 2x2
                            int ourIndex = atomicAdd(index, 1);
                            if(ourIndex < 100) {
                                // This averaging might not be needed
                                vec2 avgPos = (color.gb + redp.gb + red2.gb) / (color.r + redp.r + red2.r);
                                spots[2 * ourIndex] = int(1000. * avgPos.x);
                                spots[2 * ourIndex + 1] = int(1000. * avgPos.y);
                            }
                        }
                    }
                }
            }
        """.trimIndent()
        // Runs one invocation per texel in 16×16 workgroups. A texel with red above 0.8 adds 1 to
        // count, then sums red over its eight neighbours, split into the three on the +x/+y side
        // and the other five. No red nearby means a one-texel spot, stored as g and b × 1000. Red
        // only on the +x/+y side triggers a check of the seven texels two steps out on that side.
        // If those are clear, the patch is at most 2×2, and its g,b sum divided by its red sum is
        // stored. Only the −x/−y corner of such a patch reports, so each patch gives one entry.
        val shader = GLES20.glCreateShader(GLES31.GL_COMPUTE_SHADER)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        // Compile errors are only logged, not thrown, so construction continues and linking may
        // then fail.
        val shaderLog = GLES20.glGetShaderInfoLog(shader)
        if (shaderLog.isNotEmpty()) {
            Log.e("shader", shaderLog)
        }
        val programId = GLES20.glCreateProgram()
        // programId is set on the wrapper before linking, so it holds the id even if linking
        // fails.
        program.programId = programId
        GLES20.glAttachShader(programId, shader)
        GLES20.glLinkProgram(programId)
        // The validation status is never queried; only the info log below is read and logged.
        GLES20.glValidateProgram(programId)
        val programLog = GLES20.glGetProgramInfoLog(programId)
        if (programLog.isNotEmpty()) {
            Log.e("shader", programLog)
        }
    }

    /**
     * Places a 50-pixel point sprite at pos, given in 0..1000 units: x / 500 − 1 maps 0 to −1, 500
     * to the centre and 1000 to 1. This is the same scale as the compute shader's × 1000 spot
     * values. The colour is bloodColor, with alpha sampled from the bound 2D texture across the
     * sprite.
     */
    val pointShader = PayloadHolder(
        vertexSource = """
            #version 310 es

            uniform ivec2 pos;

            void main() {
                gl_Position = vec4(float(pos.x) / 500. - 1., float(pos.y) / 500. - 1., 0., 1.);
                gl_PointSize = 50.;
            }""".trimIndent(),
        fragmentSource = """
            #version 310 es
            precision mediump float;

            uniform vec3 bloodColor;
            uniform sampler2D u_texture;

            out vec4 outColor;

            void main() {
                outColor = vec4(bloodColor, texture(u_texture, gl_PointCoord).a); 
            }""".trimIndent()
    )

    /**
     * Grows marks by up to 4 texels. Each fragment scans a 9×9 window, starting at (−4, −4), and
     * returns the first texel whose red or green exceeds 0.99; if none does, it returns its own
     * sample. A single bloodColor texel at (10, 10) thus turns the block from (6, 6) to (14, 14)
     * into bloodColor.
     */
    val dilateShader = PayloadHolder(
        vertexSource = """
            #version 310 es
            in vec4 a_vertex;
            out vec2 v_coord;

            void main() {
                gl_Position = a_vertex;
                v_coord = a_vertex.xy * .5 + .5;
            }""".trimIndent(),
        fragmentSource = """
            #version 310 es
            precision mediump float;

            in vec2 v_coord;
            out vec4 outColor;

            uniform sampler2D u_texture;

            vec4 dilate() {
                bool a = false;
                vec2 size = vec2(textureSize(u_texture, 0));
                for(int i = -4; i <= 4; i++) {
                    for(int j = -4; j <= 4; j++) {
                        ivec2 coord = ivec2(v_coord * size);
                        vec4 col = texelFetch(u_texture, coord + ivec2(i, j), 0);
                        if(col.r > .99 || col.g > .99)
                            return col;
                    }
                }
                return texture(u_texture, v_coord);
            }

            void main() {
                outColor = dilate();
            }""".trimIndent()
    )

    var frameWidth = 0
    var frameHeight = 0
    var frameBuffer = 0
    var frameTexture = 0
    var gridWidth = 0
    var gridHeight = 0
    var gridBuffer = 0
    var gridTexture = 0

    /**
     * Holds the deferred of the waiting runDetection call, or null when nothing is waiting. This
     * class only sets and clears it, so completing it falls to other code.
     */
    var pendingJob: CompletableDeferred<DetectionResult>? = null
    val screenViewport = IntArray(4)

    /**
     * Holds 202 ints laid out like the storage buffer. After the zero puts, flip() leaves position
     * 0 and limit 202, so the whole block can be read or written from the start.
     */
    val resultBuffer = ByteBuffer
        .allocateDirect(resultBufferSize)
        .asIntBuffer()
        .apply {
            (0 until resultBufferSize / 4).forEach { put(0) }
            flip()
        }

    /**
     * The starting colour; the camera screen copies the chosen one in. Each choice has red or green
     * at 1.0, which the grid shader (r or g == 1.0) and the dilate shader (r or g > .99) look for.
     * Background pixels peak at 1.0 × 0.5 × 0.75 = 0.375, so they never match.
     */
    val bloodColor = floatArrayOf(1f, 0f, 0f)
    /**
     * Tint for unmarked pixels. The LUT shader outputs gammaInv(G) × 0.5 × this, so a camera green
     * of sRGB 0.5 comes out near 0.19 in each channel.
     */
    val backgroundColor = floatArrayOf(0.75f, .75f, 0.75f)

    /* public API
    * *************************************************************
    * */

    /**
     * Suspends until the pending result is completed, then clears it.
     */
    suspend fun runDetection(): DetectionResult {
        // Each call makes a fresh deferred. A second call before completion replaces pendingJob,
        // which leaves the first caller waiting on a deferred this class no longer references.
        return CompletableDeferred<DetectionResult>().also {
            pendingJob = it
        }.await().also {
            // Runs only after normal completion; if await throws, for example on cancellation,
            // pendingJob keeps the stale deferred.
            pendingJob = null
        }
    }

    /**
     * Recreates both render targets for the new size. glTexStorage2D textures are immutable and
     * cannot be resized, so the old texture and framebuffer are deleted and new ones are generated
     * on every call.
     */
    fun resize(width: Int, height: Int) {
        frameWidth = width
        frameHeight = height

        // frameBuffer is 0 only before the first call, so nothing is deleted then.
        if (frameBuffer != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(frameTexture), 0)
            GLES20.glDeleteFramebuffers(1, intArrayOf(frameBuffer), 0)
        }

        IntArray(1).also {
            GLES20.glGenFramebuffers(1, it, 0)
            frameBuffer = it[0]
        }

        IntArray(1).also {
            GLES20.glGenTextures(1, it, 0)
            frameTexture = it[0]
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture)
        // One level of RGBA8 at full frame size. Because the immutable texture has a single level,
        // the mipmap minification filter below still leaves it complete.
        GLES30.glTexStorage2D(
            GLES20.GL_TEXTURE_2D,
            1,
            GLES30.GL_RGBA8,
            frameWidth,
            frameHeight
        )
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Attaching level 0 makes frameTexture the colour target of frameBuffer, so draws made
        // while it is bound land in the texture.
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            frameTexture,
            0
        )

        // Integer division drops partial blocks: a 1920×1080 frame gives a 120×67 grid, and the
        // last 8 rows are not covered. A frame under 16 pixels on a side gives 0, which
        // glTexStorage2D rejects with GL_INVALID_VALUE. The grid shader's fragment x reads frame
        // texels 16x to 16x + 15, so one fragment per grid texel covers each whole block.
        gridWidth = frameWidth / 16
        gridHeight = frameHeight / 16

        if (gridBuffer != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(gridTexture), 0)
            GLES20.glDeleteFramebuffers(1, intArrayOf(gridBuffer), 0)
        }

        IntArray(1).also {
            GLES20.glGenFramebuffers(1, it, 0)
            gridBuffer = it[0]
        }

        IntArray(1).also {
            GLES20.glGenTextures(1, it, 0)
            gridTexture = it[0]
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, gridBuffer)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, gridTexture)
        GLES30.glTexStorage2D(
            GLES20.GL_TEXTURE_2D,
            1,
            GLES30.GL_RGBA8,
            gridWidth,
            gridHeight
        )
        // Nearest filtering keeps each block's texel separate instead of blending neighbouring
        // blocks.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER,
            GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D,
            gridTexture,
            0
        )

        // Restores the default framebuffer so later draws are not sent into gridTexture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }
}
