/*
 * Draws one fixed triangle through OpenGL ES 1.x fixed-function calls. The constructor copies the
 * shared static coordinates once into a native-order direct FloatBuffer. Each draw call enables
 * the vertex array, sets the color, points GL at that buffer, draws and disables the array again.
 */
package com.galverix.simplebilliards3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Triangle {

    static final int COORDS_PER_VERTEX = 3;
    /**
     * Three vertices of x, y, z, all at z = -3.1. The array is static, so every instance buffers
     * the same values.
     */
    static float triangleCoords[] = {
            0.0f,                    0.62200844f, //top
            -3.1f,
            - 0.5f,                  -0.31100425f,    //bottom left
            - 3.1f,
            0.5f,                    -0.31100425f,    // bottom right
            - 3.1f};


    float color[] = {0.63671875f, 0.76953125f, 0.22265625f, 0.0f};
    private final FloatBuffer vertexBuffer;

    public Triangle() {
        Vector l = new Vector();
        Vector x = new Vector();
        l.add(x);

        // 4 bytes per float. GL reads direct, native-order storage, and resetting the position to
        // 0 after put makes reads start at the first vertex.
        ByteBuffer  bb = ByteBuffer.allocateDirect(triangleCoords.length * 4 );
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer =bb.asFloatBuffer();
        vertexBuffer.put(triangleCoords);
        vertexBuffer.position(0);
    }

    public void draw(GL10 gl) {
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glColor4f(color[0],color[1],color[2],color[3]);
        gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);
        // 9 floats / 3 per vertex = 3 vertices, so exactly one triangle.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, triangleCoords.length / COORDS_PER_VERTEX);
        // Turning the client state off again keeps the vertex array from staying enabled for later
        // draw calls.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }



}
