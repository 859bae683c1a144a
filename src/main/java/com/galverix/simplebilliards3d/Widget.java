/*
 * Abstract base that leaves drawing, screen-coordinate and indexed-texture setup on a GL10 context
 * to subclasses.
 */
package com.galverix.simplebilliards3d;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public abstract class Widget {
	static final int COORDS_PER_VERTEX = 3;
	abstract void draw(GL10 gl);
	abstract void get_screen_coords(GL10 gl);	
	abstract void set_texture(GL10 gl, Context context, int texture_index);
	
}
