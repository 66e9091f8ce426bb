/*
 * Stand-in for the device's EGL context, loaded before Android's own class, whose natives do not
 * exist on this machine. The EGL10 interface builds one in its static fields.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

    final long handle;

    public EGLContextImpl(long handle) {
        this.handle = handle;
    }

    /**
     * Null here; Android's context returns its GL.
     */
    @Override
    public GL getGL() {
        return null;
    }
}
