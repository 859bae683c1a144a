/*
 * Builds a flat rectangle of the given width and height, centred on the origin in the z = 0 plane,
 * as two triangles with texture coordinates, and draws it with one texture bound. set_texture maps
 * an image number to a drawable, and load_texture uploads that bitmap, replacing the previous
 * texture. Draw binds whatever name textures[0] holds, so a texture should be set before the first
 * draw. All GL calls here need the thread that owns the current GL context.
 */
package com.galverix.simplebilliards3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Panel extends Widget {
	public static int score = 0;
	public float[] pos = new float[3]; 
	/**
	 * Default 10 by 10 square; the constructor replaces it with one sized from its arguments.
	 */
	float[] ver = 
		{ 
			-5.0f, -5.0f, 0.0f,
			-5.0f,  5.0f, 0.0f,
			 5.0f,  5.0f, 0.0f,
			-5.0f, -5.0f, 0.0f,
			 5.0f,  5.0f, 0.0f,
			 5.0f, -5.0f, 0.0f
		};	

	/**
	 * Pairs one-to-one with the six vertices, with t = 1 at the bottom edge, because GLUtils
	 * uploads the bitmap's top row at t = 0; this keeps the image upright.
	 */
	float[] textureCoords = {
			  0.0f,  1.0f,
			  0.0f,  0.0f,
			  1.0f,  0.0f,
			  0.0f,  1.0f,
			  1.0f,  0.0f,
			  1.0f,  1.0f
			};
	
	private FloatBuffer vertices;
	private ShortBuffer drawIndices;
	public FloatBuffer mTextureBuffer;
	private short[] draworder;
	private int[] textures = new int[1];
	
	public Panel(float width, float height, float x_pos, float y_pos, float z_pos) {
		pos[0] = x_pos;
		pos[1] = y_pos;
		pos[2] = z_pos;
		mTextureBuffer = Ut.makeFloatBuffer(textureCoords);
		// For width 4 and height 2 the corners sit at x ±2 and y ±1. The triangles (0,1,2) and
		// (3,4,5) share the diagonal from bottom-left to top-right.
		float[] temp = 
			{ 
				-width/2.0f, -height/2.0f, 0.0f,
				-width/2.0f,  height/2.0f, 0.0f,
				 width/2.0f,  height/2.0f, 0.0f,
				-width/2.0f, -height/2.0f, 0.0f,
				 width/2.0f,  height/2.0f, 0.0f,
				 width/2.0f, -height/2.0f, 0.0f
			};	
		ver = temp;
		vertices = Ut.makeFloatBuffer(ver);
		
		// Indices 0 to 5 make glDrawElements walk the vertices in stored order, with no shared
		// vertices.
		draworder = new short[6];
		for (int i = 0; i < draworder.length; i++) {
			draworder[i] = (short) i;
		}
		drawIndices = Ut.makeShortBuffer(draworder);
	}
	
	
	@Override
	void get_screen_coords(GL10 gl) {
	}
	
	@Override
	void draw(GL10 gl) {
		gl.glColor4f(1.0f, 1.0f, 0.0f, 0.0f);
		
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);                // Enable texture mapping
		 gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
		 gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertices);
		 gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
		 gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		 gl.glDrawElements(GL10.GL_TRIANGLES, draworder.length, GL10.GL_UNSIGNED_SHORT, drawIndices);
		 
		 // Turning the arrays and texturing off again keeps later draws from inheriting this
		 // state.
		 gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		 gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		 gl.glDisable(GL10.GL_TEXTURE_2D);
	}

	
	@Override
	void set_texture(GL10 gl, Context con, int image) {
		int res_id;
		
		// Values 0 to 16 pick the drawable named for that number, 17 picks victory and 18 picks
		// game_over. Any other value, such as -1 or 19, falls back to zero.
		switch(image)
		{
		case 0:
	          res_id =  R.drawable.zero;
	          break;
		case 1:
	          res_id =  R.drawable.one;
	          break;
		case 2:
	          res_id =  R.drawable.two;
	          break;
		case 3:
	          res_id =  R.drawable.three;
	          break;
		case 4:
	          res_id =  R.drawable.four;
	          break;
		case 5:
	          res_id =  R.drawable.five;
	          break;
		case 6:
	          res_id =  R.drawable.sixth;
	          break;
		case 7:
	          res_id =  R.drawable.seven;
	          break;
		case 8:
	          res_id =  R.drawable.eight;
	          break;
		case 9:
	          res_id =  R.drawable.nine;
	          break;
		case 10:
	          res_id =  R.drawable.ten;
	          break;
		case 11:
	          res_id =  R.drawable.eleven;
	          break;
		case 12:
	          res_id =  R.drawable.twelve;
	          break;
		case 13:
	          res_id =  R.drawable.thirteen;
	          break;
		case 14:
	          res_id =  R.drawable.fourteen;
	          break;
		case 15:
	          res_id =  R.drawable.fiveteen;
	          break;
		case 16:
	          res_id =  R.drawable.sixthteen;
	          break;
	    case 17:
	          res_id =  R.drawable.victory;
	          break;
	    case 18:
	          res_id =  R.drawable.game_over;
	          break;
		default:
			  res_id =  R.drawable.zero;
			  break;
		}
		// Every call decodes the bitmap again and creates a fresh texture.
		load_texture(gl, con, res_id);
	}

	/**
	 * Loads the drawable res_id as this widget's texture.
	 */
	void load_texture(GL10 gl, Context con, int res_id) {
		// Get the texture from the Android resource directory   
	    Bitmap im = BitmapFactory.decodeResource(con.getResources(), res_id);
	    // The previous texture is deleted (name 0 is ignored), and each call stores a newly
	    // generated name in textures[0], which draw binds from then on.
	    gl.glDeleteTextures(1, textures, 0);
	    gl.glGenTextures(1, textures, 0);
	    gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0]);
	    // The internal format and type are taken from the bitmap.
	    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, im, 0);
	    // Linear filtering
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
	      GL10.GL_LINEAR);
	    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
	      GL10.GL_LINEAR);
	    // With REPLACE, the texture colour is used in place of the colour set with glColor4f in
	    // draw.
	    gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE,
	      GL10.GL_REPLACE);
	    // GL keeps its own copy of the pixels after the upload, so the bitmap's memory can be
	    // freed here.
	    im.recycle();
	}
}
