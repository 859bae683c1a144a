/*
 * Builds a flat disc around the origin, draws it as a half-transparent red triangle fan, and works
 * out where the disc lands on screen. The constructor fills the rim vertices and a fan index
 * order, then wraps both in buffers for draw. get_screen_coords sets up its own matrices through
 * read_matrices and stores the projected centre and radius in static fields, so every Button
 * shares one result, the last one computed.
 */
package com.galverix.simplebilliards3d;

import android.content.Context;
import android.opengl.GLES11;
import android.opengl.GLU;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Button extends Widget{
	
	private FloatBuffer vertices;
	
	private ShortBuffer drawIndices;
	/**
	 * Holds slices + 1 xyz vertices: the centre at index 0, then the rim points in rotation order
	 * starting from the top point (0, r, 0).
	 */
	private float [] circle_coords;
	private short [] draworder;
	private float [] centre_coords = {0.0f, 0.0f};
	/**
	 * Screen centre in pixels with y counted from the top, shared by every instance.
	 */
	public static float [] screen_coords = new float [2];
	private float radius;
	public static float screen_radius;
	

	public Button(float slices, float probe_rad){
		int ind = 0;
		
		radius = probe_rad;
		
		circle_coords = new float [3*((int)slices + 1)];
		get_circle_coords(slices, probe_rad);
		draworder = new short[2*(int)slices + 1];
		draworder[0] = 0;
		ind = (int)slices;
		
		int i = 1;
		int prev = 0;
		
		// For slices = 4 this yields 0, 4, 3, 3, 2, 2, 1, 1, 4: after the centre each rim index
		// appears twice going down, giving zero-area triangles for the repeats, and the last entry
		// returns to index slices so the fan closes.
		while(i < (2*(slices) + 1)){
			if(prev == 2){
				ind = ind + 1;
				prev = 0;
			}
			
			if(i == 2*(slices)){
				ind = (int)slices;
			}
			
			draworder[i] = (short)(ind);
			ind--;
			i++;
			prev++;
		}
		
		vertices = Ut.makeFloatBuffer(circle_coords);
		drawIndices = Ut.makeShortBuffer(draworder);
	}
	
	@Override
	public void get_screen_coords(GL10 gl){
		
	float[] MVmat = new float[16];
	float[] PRmat = new float[16];
	int[] viewport = new int[4];
	float [] win = new float[3];
	float [] win_top = new float[3];
    
	read_matrices(gl, 1.7f, -0.8f, -4.0f, MVmat, PRmat, viewport);
	float [] res = new float [4]; 
	float [] ver = {1.0f, -0.2f, -4.0f, 1.0f};
	Ut.mult_matrixes4(PRmat, ver, res);
	
		GLU.gluProject(0, 0, 0, MVmat, 0, PRmat, 0, viewport, 0, win, 0);
		// The pixel distance between the projected centre and this top rim point gives the
		// on-screen radius.
		GLU.gluProject(0, radius, 0, MVmat, 0, PRmat, 0, viewport, 0, win_top, 0);
	
		screen_coords[0] = win[0];
		// gluProject counts y up from the bottom of the viewport, so it is flipped here.
		screen_coords[1] = viewport[3] - win[1];
		
		win_top[1] = viewport[3] - win_top[1];
		
		screen_radius = (float)Math.sqrt((screen_coords[0] - win_top[0])*(screen_coords[0] - win_top[0]) +
				(screen_coords[1] - win_top[1])*(screen_coords[1] - win_top[1]));
		screen_radius += 10;
	}
	
	/**
	 * Rebuilds the projection and the (x, y, z) placement, then reads the viewport and both
	 * matrices back, so they describe a widget drawn there.
	 */
	static void read_matrices(GL10 gl, float x, float y, float z, float[] MVmat, float[] PRmat, int[] viewport){
    gl.glMatrixMode(GL10.GL_PROJECTION);
    gl.glViewport(0, 0, OpenGLES10Activity.screen_w, OpenGLES10Activity.screen_h);
    float ratio = (float) OpenGLES10Activity.screen_w / OpenGLES10Activity.screen_h;
    gl.glLoadIdentity();
    // Perspective with the screen aspect ratio, near plane 3 and far plane 20.
    gl.glFrustumf(-ratio, ratio, -1, 1, 3, 20);
	        
	gl.glMatrixMode(GL10.GL_MODELVIEW);
	gl.glLoadIdentity();
	gl.glTranslatef(x, y, z);
	
	GLES11.glGetIntegerv(GLES11.GL_VIEWPORT, viewport, 0 );
	GLES11.glGetFloatv(GLES11.GL_MODELVIEW_MATRIX, MVmat, 0);
	gl.glMatrixMode(GL10.GL_PROJECTION);
	GLES11.glGetFloatv(GLES11.GL_PROJECTION_MATRIX, PRmat, 0);
	
	
	gl.glMatrixMode(GL10.GL_MODELVIEW); 
	}
	
	/**
	 * x must be positive and circle_coords must already hold 3*(x+1) floats; each rim point is the
	 * top point rotated about Z by a growing multiple of 360/x degrees, giving x rim points in
	 * all.
	 */
	public void get_circle_coords(float x, float r){
		
		    float [] top = {0.0f, r, 0.0f};
		    float angle = 360.0f/x; // x is a number of segments on the circle
		    int i = 0;
		    float ang_ = angle;
		    int j = 0;
		    int k = 0;
		    float []res_vec = {0.0f, 0.0f, 0.0f};
		    float [] rot_mat = {0.0f, 0.0f, 0.0f,
		    		0.0f, 0.0f, 0.0f, 
		    		0.0f, 0.0f, 0.0f};
		    
		    Ut.set_rot_matZ3(rot_mat, angle);
		    
		    for(j = 0; j < 3; j++, k++){ //centre
		    	circle_coords[k] = 0.0f;
		    }
		    
		    for(j = 0; j < 3; j++, k++){ //the first point
		    	circle_coords[k] = top[j];
		    }
		    
		    for(i = 0; i < (x - 1.0f); i++){
		    	
					Ut.mult_mat9_3(rot_mat, top, res_vec);
			    
			    for(j = 0; j < 3; j++, k++){
			    	circle_coords[k] = res_vec[j];
			    }
			    
			    ang_ = ang_ + angle;
			    Ut.set_rot_matZ3(rot_mat, ang_);
		}
		 
		
	} 

	
	@Override
	public void draw(GL10 gl) {
		gl.glColor4f(1.0f, 0.0f, 0.0f, 0.5f);
	    
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);   // enable vertex array only for drawing
	    gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertices);
		
	   gl.glDrawElements(GL10.GL_TRIANGLE_FAN, draworder.length, GL10.GL_UNSIGNED_SHORT, drawIndices);
	   gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);		
	}
	
	@Override
	void set_texture(GL10 gl, Context context, int image){
		
		
	}
}
