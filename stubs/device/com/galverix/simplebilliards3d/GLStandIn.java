// Stand-in for the device's GPU and GL thread, neither of which is here: a GL10 that keeps the
// matrix state the game sets, and the GL thread's calls into the renderer.
package com.galverix.simplebilliards3d;

import static org.robolectric.Shadows.shadowOf;

import android.opengl.GLES11;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;

import javax.microedition.khronos.opengles.GL10;

/**
 * Matrix calls, glViewport and glGenTextures act as on a device, and draw calls are counted;
 * every other call does nothing and returns its type's zero.
 */
public class GLStandIn implements InvocationHandler {
    /** The GL the GLES10 and GLES11 shadows answer from. */
    static GLStandIn current;

    public final GL10 gl;
    public int frames = 0;
    /** glDrawArrays and glDrawElements calls so far. */
    public int draws = 0;
    private final GLSurfaceView.Renderer renderer;
    private final ArrayDeque<float[]> modelview = new ArrayDeque<>();
    private final ArrayDeque<float[]> projection = new ArrayDeque<>();
    private int matrixMode = GL10.GL_MODELVIEW;
    private final int[] viewport = new int[4];
    private int textures = 0;

    /**
     * Creates the surface as the GL thread does: onSurfaceCreated, then onSurfaceChanged.
     */
    public GLStandIn(GLSurfaceView.Renderer renderer, int width, int height) {
        modelview.push(identity());
        projection.push(identity());
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, this);
        current = this;
        this.renderer = renderer;
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, width, height);
    }

    /**
     * Draws n frames, running the main thread's messages between them.
     */
    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            renderer.onDrawFrame(gl);
            frames++;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static float[] identity() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    private ArrayDeque<float[]> stack() {
        return matrixMode == GL10.GL_PROJECTION ? projection : modelview;
    }

    private void multiply(float[] m, int offset) {
        float[] top = stack().peek();
        float[] res = new float[16];
        Matrix.multiplyMM(res, 0, top, 0, m, offset);
        System.arraycopy(res, 0, top, 0, 16);
    }

    /** glGetFloatv: the modelview or projection matrix. */
    void getFloatv(int pname, float[] params, int offset) {
        float[] m = pname == GLES11.GL_PROJECTION_MATRIX ? projection.peek() : modelview.peek();
        System.arraycopy(m, 0, params, offset, 16);
    }

    /** glGetIntegerv: the viewport. */
    void getIntegerv(int pname, int[] params, int offset) {
        System.arraycopy(viewport, 0, params, offset, 4);
    }

    private static float f(Object o) {
        return (Float) o;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] a) throws Throwable {
        if (method.getDeclaringClass() == Object.class)
            return method.invoke(this, a);
        switch (method.getName()) {
            case "glMatrixMode":
                matrixMode = (Integer) a[0];
                break;
            case "glLoadIdentity":
                Matrix.setIdentityM(stack().peek(), 0);
                break;
            case "glTranslatef":
                Matrix.translateM(stack().peek(), 0, f(a[0]), f(a[1]), f(a[2]));
                break;
            case "glRotatef":
                Matrix.rotateM(stack().peek(), 0, f(a[0]), f(a[1]), f(a[2]), f(a[3]));
                break;
            case "glScalef":
                Matrix.scaleM(stack().peek(), 0, f(a[0]), f(a[1]), f(a[2]));
                break;
            case "glFrustumf":
                float[] frustum = new float[16];
                Matrix.frustumM(frustum, 0, f(a[0]), f(a[1]), f(a[2]), f(a[3]), f(a[4]), f(a[5]));
                multiply(frustum, 0);
                break;
            case "glMultMatrixf":
                multiply((float[]) a[0], (Integer) a[1]);
                break;
            case "glPushMatrix":
                stack().push(stack().peek().clone());
                break;
            case "glPopMatrix":
                stack().pop();
                break;
            case "glViewport":
                for (int i = 0; i < 4; i++)
                    viewport[i] = (Integer) a[i];
                break;
            case "glDrawArrays":
            case "glDrawElements":
                draws++;
                break;
            case "glGenTextures":
                int[] names = (int[]) a[1];
                for (int i = 0; i < (Integer) a[0]; i++)
                    names[(Integer) a[2] + i] = ++textures;
                break;
            default:
                break;
        }
        Class<?> type = method.getReturnType();
        if (type == boolean.class)
            return false;
        if (type == int.class)
            return 0;
        return null;
    }
}
