package com.galverix.simplebilliards3d;

import android.content.Context;
import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

/**
 * A Panel used as a button at the end of a game: texture 0 is exit, 1 is replay. The corners are
 * kept in screen pixels, with y growing downward, for the touch test.
 */
public class SquareButton extends Panel {
	public float[] scrLeftBottomCorner = new float[2];
	public float[] scrRightBottomCorner = new float[2];
	public float[] scrRightTopCorner = new float[2];
	private final float width;
	private final float height;

	public SquareButton(float width, float height, float x_pos, float y_pos, float z_pos) {
		super(width, height, x_pos, y_pos, z_pos);
		this.width = width;
		this.height = height;
	}

	/**
	 * Projects the corners the way Button.get_screen_coords projects its centre.
	 */
	@Override
	void get_screen_coords(GL10 gl) {
		float[] MVmat = new float[16];
		float[] PRmat = new float[16];
		int[] viewport = new int[4];

		Button.read_matrices(gl, pos[0], pos[1], pos[2], MVmat, PRmat, viewport);
		project(-width / 2.0f, -height / 2.0f, MVmat, PRmat, viewport, scrLeftBottomCorner);
		project(width / 2.0f, -height / 2.0f, MVmat, PRmat, viewport, scrRightBottomCorner);
		project(width / 2.0f, height / 2.0f, MVmat, PRmat, viewport, scrRightTopCorner);
	}

	private static void project(float x, float y, float[] MVmat, float[] PRmat, int[] viewport, float[] screen) {
		float[] win = new float[3];
		GLU.gluProject(x, y, 0, MVmat, 0, PRmat, 0, viewport, 0, win, 0);
		screen[0] = win[0];
		// GL window y grows upward, screen y downward.
		screen[1] = viewport[3] - win[1];
	}

	@Override
	void set_texture(GL10 gl, Context con, int image) {
		load_texture(gl, con, image == 0 ? R.drawable.exit : R.drawable.replay);
	}
}
