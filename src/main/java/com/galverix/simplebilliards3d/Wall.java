/*
 * Builds a flat quad from two triangles, with one lit material colour. The constructor turns the
 * caller's 18 coordinates and colour into GL buffers and derives one unit normal from the first
 * triangle. draw then renders the six vertices in the order given, using that normal and colour.
 * The constructor prepares every buffer that draw reads.
 */
package com.galverix.simplebilliards3d;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Wall {
	static final int COORDS_PER_VERTEX = 3;
	private FloatBuffer vertices;
	private FloatBuffer normals;
	private ShortBuffer draw_indices;
	private float[] coords;
	private short[] drawOrder;
	private float mat_sh = 50.0f;
	private FloatBuffer mat_specular;
    private FloatBuffer mat_dif;

	public Wall(float[] wall_coords, float[] mat_color) {
		coords = wall_coords;
		drawOrder = new short[] {0, 1, 2,
								3, 4, 5,
							};

		// Both triangles get the first triangle's normal, so the six xyz vertices in wall_coords
		// are expected to be coplanar; 18 / 18 makes the loop below run once.
		float[] all_normals = new float[18];
		for(int i = 0; i < drawOrder.length; i++)
			drawOrder[i] = (short)i;

		int normal_index = 0;
		float[] normal = {0.0f, 0.0f, 0.0f};
		// one normal per 18-float block (two triangles), repeated for each of its 6 vertices
		for(int i = 0; i < all_normals.length / 18; i++) {
			get_normal(i * 18, 
					i * 18 + 3, 
					i * 18 + 6, 
					wall_coords, 
					normal);	
			for(int y = 0; y < 3 * 2; y++) {
				for(int j = 0; j < 3; j++) {
					all_normals[normal_index++] = normal[j];
				}
			}
		}
		

		float mat_sp[] = {0.0f, 0.0f, 0.0f, 1.0f};
		float shin[] = {100.0f};
		float light_white[] = {1.0f, 1.0f, 1.0f, 1.0f};
		float light_yellow[] = {1.0f, 1.0f, 0.0f, 1.0f};
		float light_green[] = {0.5f, 1.0f, 0.5f, 1.0f};

		mat_dif = Ut.makeFloatBuffer(mat_color);
		mat_specular = Ut.makeFloatBuffer(mat_sp);
		normals = Ut.makeFloatBuffer(all_normals);
		
		draw_indices = Ut.makeShortBuffer(drawOrder);
		vertices = Ut.makeFloatBuffer(wall_coords);
	} 

	/**
	 * The normal is (v1 − v2) × (v3 − v2) scaled to length 1, where each argument is a float
	 * offset into coords. For example, v1=(1,0,0), v2=(0,0,0) and v3=(0,1,0) give (0,0,1).
	 * Collinear vertices give length 0, and the divisions then produce NaN components.
	 */
	public void get_normal(int ver1, int ver2, int ver3, float[] coords, float[] normal) {
			float[] vec1 = {0.0f, 0.0f, 0.0f};
			float[] vec2 = {0.0f, 0.0f, 0.0f};
			for(int i = 0; i < 3; i++) {
				vec1[i] = coords[ver1 + i] - coords[ver2 + i];
				vec2[i] = coords[ver3 + i] - coords[ver2 + i];
			}
	
			normal[0] = (vec1[1] * vec2[2] - vec1[2] * vec2[1]);
			normal[1] = (vec1[2] * vec2[0] - vec1[0] * vec2[2]);
			normal[2] = (vec1[0] * vec2[1] - vec1[1] * vec2[0]);
			float len = (float)Math.sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]);
			normal[0] /= len;
			normal[1] /= len;
			normal[2] /= len;

	}
	public void draw(GL10 gl) {
		// Enable a vertex array stored in a buffer  
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);

		// Ambient and diffuse both use the wall colour and specular is black, applied to front and
		// back alike, so the same material shows whichever face is seen.
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, mat_dif);
	    gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, mat_dif);
	    gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, mat_specular);

	    // Prepare the triangle coordinate data  
	    gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertices);
	    // Normals are one per vertex, in step with the vertex array, so entry i of each buffer
	    // describes the same vertex.
	    gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);

	    // Draw the triangle  
	    gl.glDrawElements(GL10.GL_TRIANGLES, drawOrder.length, GL10.GL_UNSIGNED_SHORT, draw_indices);  
	    
	    // Disable the vertex and normal arrays  
	    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);  
	    gl.glDisableClientState(GL10.GL_NORMAL_ARRAY); 
	}
}
