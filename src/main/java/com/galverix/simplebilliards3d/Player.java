package com.galverix.simplebilliards3d;

import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

public abstract class Player {
	int score = 0;
	boolean isActive = false;
	Panel pan;
	
	/**
	 * pan must be set first. A score of 17 shows victory and 18 shows game over.
	 */
	void setScore(GL10 gl, Context con) {
		pan.set_texture(gl, con, score);
	}
	
	void incrementScore() {
		score++;
	}

	/**
	 * Human overrides this; Computor strikes through strike(float[]) instead.
	 */
	void strike() {}

}
