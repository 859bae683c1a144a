package com.galverix.simplebilliards3d;

import javax.microedition.khronos.opengles.GL10;

/**
 * The billiard table: the wooden frame with its pockets (Board) and the cloth with its rails
 * (Tabletop), each built once and drawn together.
 */
public class Table {

	private final Board board = new Board();
	private final Tabletop tabletop = new Tabletop();

	public void clear_MVmatrix(GL10 gl) {
		gl.glLoadIdentity();
	}

	public void draw(GL10 gl) {
		board.draw(gl);
		tabletop.draw(gl);
	}
}
