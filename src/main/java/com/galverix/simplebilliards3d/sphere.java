/*
 * Triangulates a sphere centred at the origin and draws it in solid red. The constructor only
 * sizes the arrays and native-order direct buffers. Each draw recomputes all vertices by rotating
 * the north pole about X into one meridian, copying that meridian around Y and appending both
 * poles. It then rebuilds the indices, refills the buffers and issues one indexed draw.
 */
package com.galverix.simplebilliards3d;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class sphere {
	static final int COORDS_PER_VERTEX = 3;
	private final float radius; 
	private final float ver_slices;
	private final float hor_slices;
	private final float all_vertices[];
	private final short[] drawOrder;
	private final FloatBuffer vertexBuffer;
	private final ShortBuffer drawListBuffer;

	public sphere(float rad, float v_slices, float h_slices) {
		radius = rad;
		ver_slices = v_slices;
		hor_slices = h_slices;
		// There are ver_slices meridians of hor_slices − 1 points each, plus two poles; 8 and 6
		// give 8·3·5 + 6 = 126 floats, or 42 vertices.
		all_vertices = new float[(int)(ver_slices * 3.0f * (hor_slices - 1.0f) + 6.0f)];
		// Each meridian strip has hor_slices − 2 quads of 6 indices, and each meridian adds one
		// top and one bottom cap triangle, so 8 and 6 give 192 + 48 = 240. Indices are shorts, so
		// the vertex count must stay below 32768.
		drawOrder = new short[(int)(ver_slices * (hor_slices - 2.0f) * 6.0f + ver_slices * 6.0f)];
		
	    ByteBuffer bb = ByteBuffer.allocateDirect(all_vertices.length * 4);
	    bb.order(ByteOrder.nativeOrder());
	    vertexBuffer = bb.asFloatBuffer();
	    
	    ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
	}
		
	/**
	 * Computes mat·vertice with mat in column-major order (element col*3 + row); x, y and z are
	 * all computed before any write, so res_mat may be the same array as vertice.
	 */
	public void mult_mat(float[] vertice, float[] mat, float[] res_mat) {
		float x = mat[0]*vertice[0] + mat[3]*vertice[1] + mat[6]*vertice[2];
		float y = mat[1]*vertice[0] + mat[4]*vertice[1] + mat[7]*vertice[2];
		float z = mat[2]*vertice[0] + mat[5]*vertice[1] + mat[8]*vertice[2];
		res_mat[0] = x;
		res_mat[1] = y;
		res_mat[2] = z;
	}	

	/**
	 * Degrees become radians through 3.14/180; at 90° the pole (0, r, 0) maps to about (0, 0, r).
	 */
	public void set_rot_matX(float[] rot_matx, float angle) {
		rot_matx[0] = 1.0f; 
		rot_matx[1] = 0.0f; 
		rot_matx[2] = 0.0f; 

		rot_matx[3] = 0.0f; 
		rot_matx[4] = (float)Math.cos( (angle * 3.14) / 180.0 ); 
		rot_matx[5] = (float)Math.sin( (angle * 3.14) / 180.0 ); 
			
		rot_matx[6] = 0.0f; 
		rot_matx[7] = -(float)Math.sin( (angle * 3.14) / 180.0 ); 
		rot_matx[8] = (float)Math.cos( (angle * 3.14) / 180.0 ); 
	}

	/**
	 * Maps (x, y, z) to (x·cos + z·sin, y, z·cos − x·sin), so height is kept and each point stays
	 * on its ring.
	 */
	public void set_rot_matY(float[] rot_matx, float angle) {
		rot_matx[0] = (float)Math.cos( (angle * 3.14) / 180.0 );
		rot_matx[1] = 0.0f; 
		rot_matx[2] = -(float)Math.sin( (angle * 3.14) / 180.0 ); 

		rot_matx[3] = 0.0f; 
		rot_matx[4] = 1.0f; 
		rot_matx[5] = 0.0f; 
			
		rot_matx[6] = (float)Math.sin( (angle * 3.14) / 180.0 ); 
		rot_matx[7] = 0.0f; 
		rot_matx[8] = (float)Math.cos( (angle * 3.14) / 180.0 ); 
	}
	public void draw(GL10 gl) {
		float[] top = {0.0f, radius, 0.0f};
		float[] bottom = {0.0f, -radius, 0.0f};

		// With hor_slices 6 and ver_slices 8, rings sit at 30°…150° from the north pole and
		// meridians are 45° apart.
		float angle_ver = 180.0f / hor_slices;
		float angle_hor = 360.0f / ver_slices;
		float angle_cur = angle_ver;
		float[] res_vec = {0.0f, 0.0f, 0.0f};
		float[] rot_mat = {0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f,
			0.0f, 0.0f, 0.0f};
		int vertex_index = 0;

		//половина сферы 
		set_rot_matX(rot_mat, angle_ver);

		//get vertices
		for(int i = 0; i < hor_slices - 1.0f; i++) {
			// Point i of meridian 0 is the pole rotated by (i+1)·angle_ver in the y-z plane,
			// running from near the north pole to near the south pole.
			mult_mat(top, rot_mat, res_vec);
			for(int h = 0; h < 3; h++) {
				all_vertices[vertex_index] = res_vec[h];
				vertex_index++;
			}
			angle_cur += angle_ver;
			set_rot_matX(rot_mat, angle_cur);
		}

		//полная сфера
		set_rot_matY(rot_mat, angle_hor);
		int src_index = 0;
		angle_cur = angle_hor;
		float[] temp_vec = {0.0f, 0.0f, 0.0f};
		// Each further meridian rereads meridian 0 from its start and rotates it by a growing Y
		// angle, so point i of meridian j sits at index j·(hor_slices − 1) + i.
		for(int i = 0; i < ver_slices - 1.0f; i++) {
			for(int j = 0; j < hor_slices - 1.0f; j++) {
				for(int p = 0; p < 3; p++) {
					temp_vec[p] = all_vertices[src_index];
					src_index++;	
				}
				mult_mat(temp_vec, rot_mat, res_vec);
				for(int h = 0; h < 3; h++) {
					all_vertices[vertex_index] = res_vec[h];
					vertex_index++;
				}
			}
			//возвращаем src_index в исходное положение
			src_index = 0;
			angle_cur += angle_hor;
			set_rot_matY(rot_mat, angle_cur);
		}	

		//полюса 
		//северный полюс
		for(int i = 0; i < 3; i++) {
			all_vertices[vertex_index] = top[i];
			vertex_index++;
		}		
		//южный полюс
		for(int i = 0; i < 3; i++) {
			all_vertices[vertex_index] = bottom[i];
			vertex_index++;
		}
		
		//прорисовка
		int order_index = 0;
		//полная сфера
		for(int j = 0; j < ver_slices; j++) {
			for(int i = 0; i < hor_slices - 2.0f; i++) {
				if(j == ver_slices - 1.0f) {
					// last meridian strip wraps around to the first one
					drawOrder[order_index++] = (short)(j*(hor_slices-1) + i);
					drawOrder[order_index++] = (short)(i);
					drawOrder[order_index++] = (short)(i + 1);

					drawOrder[order_index++] = (short)(((int)hor_slices - 1) * j + i + 1);
					drawOrder[order_index++] = (short)(i + 1);
					drawOrder[order_index++] = (short)(((int)hor_slices - 1) * j + i);
				} else {
					drawOrder[order_index++] = (short)(((int)hor_slices - 1) * j + i);//1
					drawOrder[order_index++] = (short)((j + 1) * ((int)hor_slices - 1) + i);//2
					drawOrder[order_index++] = (short)((j + 1) * ((int)hor_slices - 1) + i + 1);//3

					drawOrder[order_index++] = (short)(((int)hor_slices - 1) * j + i + 1);//4
					drawOrder[order_index++] = (short)((j + 1) * ((int)hor_slices - 1) + i + 1);//3
					drawOrder[order_index++] =(short)(((int)hor_slices - 1) * j + i);//1
				} 
			}
		}
		// The poles were appended last, so with 42 vertices the top pole is 40 and the bottom pole
		// is 41.
		int top_ind = all_vertices.length / 3 - 2;
		int bot_ind = all_vertices.length / 3 - 1;
		for(int j = 0; j < ver_slices; j++) {
			if(j == ver_slices - 1.0f) {
				drawOrder[order_index++] = (short)top_ind;
				drawOrder[order_index++] = (short)(((int)hor_slices - 1) * j);
				drawOrder[order_index++] = 0;
				
				drawOrder[order_index++] = (short)bot_ind; 
				drawOrder[order_index++] = (short)(((int)hor_slices - 1) * j + (int)hor_slices - 2);
				drawOrder[order_index++] = (short)(hor_slices - 2.0f);
			} else {
				
				drawOrder[order_index++] = (short)top_ind;
				drawOrder[order_index++] = (short)(((int)hor_slices - 1) * j);
				drawOrder[order_index++] = (short)((j + 1) * ((int)hor_slices - 1));

				drawOrder[order_index++] = (short)bot_ind; 
				drawOrder[order_index++] = (short)(j * (hor_slices-1.0f) + hor_slices - 2.0f);
				drawOrder[order_index++] = (short)((j + 1) * (hor_slices-1.0f) + hor_slices - 2.0f);
				
			}
		}

		// put writes from the current position, so resetting to 0 lets GL read from the start and
		// lets the next draw overwrite the data rather than overflow the buffer.
		vertexBuffer.put(all_vertices);
	    ((Buffer) vertexBuffer).position(0);
	    drawListBuffer.put(drawOrder);
	    ((Buffer) drawListBuffer).position(0);
		
		gl.glLineWidth(1.0f);  
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		// Only the vertex array is enabled, with no normals, so the whole sphere takes this single
		// colour.
		gl.glColor4f(1.0f, 0.0f, 0.0f, 1.0f);
		// Draw the triangle
        gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glDrawElements(GL10.GL_TRIANGLES, drawOrder.length, GL10.GL_UNSIGNED_SHORT, drawListBuffer);
        // Disable the vertices buffer
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
