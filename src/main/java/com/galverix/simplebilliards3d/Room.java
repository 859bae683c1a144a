/*
 * Models a box spanning x from -10 to 10, y from -5 to 5 and z from -30 to 0. It draws five Walls:
 * the back wall at z = -depth, the side walls at x = ±width/2, the front wall at z = 0, and the
 * floor at y = -height/2, with no ceiling. It also wraps model-view matrix calls. Each move and
 * rotate multiplies onto the current matrix, so a caller resets with clear_MVmatrix before
 * building each frame's transform and then calls draw.
 */
package com.galverix.simplebilliards3d;

import javax.microedition.khronos.opengles.GL10;

public class Room {
	
	final float height = 10.0f;
	final float depth = 30.0f;
	final float width = 20.0f;
	
	private final float[] wall_1coords = 
		{
			-width/2, -height/2, -depth,
			-width/2,  height/2, -depth,
		 	 width/2,  height/2, -depth,
			-width/2, -height/2, -depth,
		 	 width/2,  height/2, -depth,
		 	 width/2, -height/2, -depth
	
		};
	/**
	 * Both side walls run the full depth, from z = -depth up to z = 0.
	 */
	private final float[] wall_2coords = 
		{
			width/2, -height/2, -depth,
			width/2,  height/2, -depth,
			width/2,  height/2, 0.0f,
			width/2, -height/2, -depth,
			width/2,  height/2, 0.0f,
			width/2, -height/2, 0.0f
		};
	
	private final float[] wall_3coords = 
		{
			width/2, -height/2, 0.0f,
			width/2,  height/2, 0.0f,
			-width/2,  height/2, 0.0f,	 
			width/2, -height/2, 0.0f,
			-width/2,  height/2, 0.0f,
			-width/2, -height/2, 0.0f
		};		

	private final float[] wall_4coords = 
		{
			-width/2, -height/2, 0.0f,
			-width/2,  height/2, 0.0f,
			-width/2,  height/2, -depth,
			-width/2, -height/2, 0.0f,
			-width/2,  height/2, -depth,
		 	-width/2, -height/2, -depth	
		};
				
	/**
	 * Lies at y = -height/2 = -5, the lowest edge shared with all four walls.
	 */
	private final float[] floor = 
		{
			-width/2, -height/2, 0.0f,
			-width/2, -height/2, -depth,
			width/2, -height/2, -depth,
			-width/2, -height/2, 0.0f,
		 	 width/2, -height/2, -depth,
		 	 width/2, -height/2, 0.0f
		};	
	
	private Wall w1, w2, w3, w4, w5;
	
	public Room() {
		float[] color = {0.5f, 1.0f, 0.5f, 1.0f};
		w1 = new Wall(wall_1coords, color);
		w2 = new Wall(wall_2coords, color);
		
		w3 = new Wall(wall_3coords, color);
		w4 = new Wall(wall_4coords, color);		
		
		float[] f_color = {0.0f, 0.4f, 0.4f, 1.0f};
		w5 = new Wall(floor, f_color);
	}
	
	public void clear_MVmatrix(GL10 gl) {
		gl.glLoadIdentity();
	}
	
	/**
	 * Without a preceding glLoadIdentity, translations keep adding up from frame to frame.
	 */
	public void move(float x_motion, float y_motion, float z_motion, GL10 gl)
	{
		gl.glTranslatef(x_motion, y_motion, z_motion);
	}
	
	public void rotate(float angle, float x_rot, float y_rot, float z_rot, GL10 gl)
	{
		gl.glRotatef(angle, x_rot, y_rot, z_rot);
	}
	
	/**
	 * Draws using whatever model-view matrix the caller has built up beforehand.
	 */
	public void draw(GL10 gl) {
		w1.draw(gl); 
		w2.draw(gl);
		w3.draw(gl);
		w4.draw(gl);
		w5.draw(gl);
	}
}
