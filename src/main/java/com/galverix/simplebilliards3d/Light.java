/*
 * Sets up fixed-function OpenGL lights: the first Light created takes GL_LIGHT0 and turns lighting
 * on, and every later one takes GL_LIGHT1, chosen through the static counter shared by all
 * instances. Position is set separately, after any move or rotate, because GL applies the current
 * modelview to it.
 */
package com.galverix.simplebilliards3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Light {
	/**
	 * Counts the lights built across all instances and is never reset, so a third Light reuses
	 * GL_LIGHT1.
	 */
	private static int l_index = 0;
	private int l_num = 0;

	public Light(float[] diffuse, float[] spot_dir, float cutoff, GL10 gl) {
		int light;
		if (l_index == 0) {
			light = GL10.GL_LIGHT0;
			l_num = GL10.GL_LIGHT0;
		} else {
			light = GL10.GL_LIGHT1;
			l_num = GL10.GL_LIGHT1;
		}

		// With an identity modelview, the spot direction is taken in eye coordinates, since GL
		// transforms it by the current matrix.
		gl.glLoadIdentity();
		gl.glLightfv(light, GL10.GL_SPECULAR, makeFloatBuffer(diffuse));
		gl.glLightfv(light, GL10.GL_DIFFUSE, makeFloatBuffer(diffuse));
		gl.glLightfv(light, GL10.GL_SPOT_DIRECTION, makeFloatBuffer(spot_dir));
		gl.glLightf(light, GL10.GL_SPOT_CUTOFF, cutoff);

		if (l_index == 0)
			gl.glEnable(GL10.GL_LIGHTING);

		gl.glEnable(light);

		l_index++;
	}

	protected static FloatBuffer makeFloatBuffer(float[] arr) {
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}

	public void clear_MVmatrix(GL10 gl) {
		gl.glLoadIdentity();
	}

	public void move(float x_motion, float y_motion, float z_motion, GL10 gl) {
		gl.glTranslatef(x_motion, y_motion, z_motion);
	}

	public void rotate(float angle, float x_rot, float y_rot, float z_rot,
			GL10 gl) {
		gl.glRotatef(angle, x_rot, y_rot, z_rot);
	}

	void set_position(float[] position, GL10 gl) {
		gl.glLightfv(l_num, GL10.GL_POSITION, makeFloatBuffer(position));
	}
}
