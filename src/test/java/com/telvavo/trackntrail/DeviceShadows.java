package com.telvavo.trackntrail;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.os.Handler;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device parts Robolectric lacks for the blood tracker (registered in robolectric.properties):
 * a GL driver that compiles without complaint, reports a 64x64 viewport, maps a result buffer that
 * counts {@link #bloodPixels} and no spots, and remembers the int uniforms it is handed; and a camera
 * stream whose next frame a test delivers to the SurfaceTexture that waits for it. No pixel work
 * happens.
 */
public final class DeviceShadows {
    /** How many blood pixels the GPU's count reports for the next frames. */
    public static volatile int bloodPixels;
    /** The int uniforms last set, by name. */
    public static final Map<String, Integer> uniforms = new ConcurrentHashMap<>();
    private static final Map<Integer, String> names = new ConcurrentHashMap<>();
    private static volatile SurfaceTexture waiting;
    private static volatile SurfaceTexture.OnFrameAvailableListener listener;
    private static volatile Handler handler;

    /** The camera sends one frame to the last SurfaceTexture that asked for frames. */
    public static void deliverFrame() {
        SurfaceTexture texture = waiting;
        handler.post(() -> listener.onFrameAvailable(texture));
    }

    @Implements(GLES20.class)
    public static class Gles20 {
        @Implementation
        protected static String glGetShaderInfoLog(int shader) {
            return "";
        }

        @Implementation
        protected static String glGetProgramInfoLog(int program) {
            return "";
        }

        @Implementation
        protected static void glGetIntegerv(int name, IntBuffer values) {
            if (name == GLES20.GL_VIEWPORT) values.put(0, 0).put(1, 0).put(2, 64).put(3, 64);
        }

        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            names.put(name.hashCode(), name);
            return name.hashCode();
        }

        @Implementation
        protected static void glUniform1i(int location, int value) {
            uniforms.put(names.get(location), value);
        }
    }

    @Implements(GLES30.class)
    public static class Gles30 {
        @Implementation
        protected static Buffer glMapBufferRange(int target, int offset, int length, int access) {
            ByteBuffer result = ByteBuffer.allocateDirect(length).order(ByteOrder.nativeOrder());
            return result.putInt(0, bloodPixels);
        }
    }

    @Implements(SurfaceTexture.class)
    public static class Frames {
        @RealObject private SurfaceTexture texture;

        @Implementation
        protected void setOnFrameAvailableListener(SurfaceTexture.OnFrameAvailableListener frameListener, Handler frameHandler) {
            waiting = texture;
            listener = frameListener;
            handler = frameHandler;
        }
    }
}
