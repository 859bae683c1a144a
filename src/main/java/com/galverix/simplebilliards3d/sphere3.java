/*
 * Models a billiard ball that moves on a 2D table plane and draws itself as a lit sphere through
 * OpenGL ES 1.x fixed-function calls. The first instance built by the (radius, slices, slices)
 * constructor fills static mesh arrays and buffers. Every later ball shares that geometry, which
 * uses the first ball's radius and slice counts, and each constructor call only picks its own
 * material from the static counter num. Per step, make_move applies friction, advances pos2D and
 * rebuilds the rolling rotation matrices. reset_res_mat folds the finished roll into res_mat
 * whenever the heading changes. draw binds the shared buffers and issues the draw calls.
 */
package com.galverix.simplebilliards3d;

import android.content.Context;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class sphere3{
	static final int COORDS_PER_VERTEX = 3;
	private static FloatBuffer normals;
	private static FloatBuffer vertices; 
	private static ShortBuffer draw_order;
	private static FloatBuffer normals1;
	private static FloatBuffer vertices1; 
	/**
	 * Index triples into all_vertices: side quads as two triangles each, followed by the top and
	 * bottom cap triangles.
	 */
	private static short drawOrder[];
	/**
	 * drawOrder expanded into raw positions, nine floats per triangle, so each triangle can carry
	 * its own flat normal.
	 */
	private static float drawing_process[];
	private static short drawOrder1[];
	private static float[] all_normals ;
	/**
	 * Unique sphere vertices, meridian after meridian, with hor_slices-1 ring points each,
	 * followed by the top pole and then the bottom pole.
	 */
	private static float[] all_vertices;
	/**
	 * Write target while filling the strips; it is re-pointed at the upper, medium and bottom
	 * arrays in turn.
	 */
	private static float[] all_ver1;
	/**
	 * Guards the static mesh build so it runs only in the first call of the three-argument
	 * constructor.
	 */
	private static boolean first_ball = true;
	/**
	 * Counts three-argument constructor calls; each new ball takes the current value as its index
	 * and material choice, then increments it.
	 */
	public static int num = 0;
	public static float[] textureCoords ;
	public static short[] draworder ;
	public static ShortBuffer drawIndices;
	public static FloatBuffer mTextureBuffer;
	/**
	 * Triangle-strip geometry split into three latitude sections, the top divide bands, the middle
	 * remainder and the bottom divide bands, so the middle can be drawn in the ball's own colour.
	 */
	public static FloatBuffer upperVer, mediumVer, bottomVer, upperNorm, mediumNorm, bottomNorm;
	public static float[] upperVertexes, mediumVertexes, bottomVertexes, upperNormals, mediumNormals, bottomNormals;  
	
	public ArrayList<sphere3> balls = new ArrayList<sphere3>();
	public boolean inCollision = false;
	public boolean fallingDown = false;
	public boolean checkedForCollisions = false;
	public boolean hitWithBall = false;
	public int index = 0;
	
	public float [] hole_coords = new float[2]; 
	private int [] textures = new int[1];
	public float hole_rad = 0.f;
	public boolean at_board = false;
	public boolean at_ball = false;
	public boolean rotating = false;
	public boolean just_moved_to_board = false;
	public boolean not_check_board = false;
	public boolean ignore = true;
	public boolean motionStarted = false;
	
	/**
	 * Orientation accumulated from all earlier rolling segments; it starts as identity and is
	 * changed only by reset_res_mat and init_rot_matrices.
	 */
	public float[] res_mat = new float[]{1.f, 0.f, 0.f, 0.f,
										 0.f, 1.f, 0.f, 0.f,
										 0.f, 0.f, 1.f, 0.f,
										 0.f, 0.f, 0.f, 1.f};
	/**
	 * rot_matY rotates by -dirAngle about Y, rot_matY_op by +dirAngle, and rot_matX rolls by
	 * rotPos about X; make_move sets all three on every call.
	 */
	public float[] rot_matY = new float[16];
	public float[] rot_matY_op = new float[16];
	public float[] rot_matX = new float[16];
	public float[] cur_rot_mat = new float[16];
	
	public float dirAngle = 0.f;
	
	public float rot_anY;
	public float rot_anZ = 1.f;
	/**
	 * Roll angle in degrees for the current straight segment; it is reset to 0 whenever the
	 * heading changes.
	 */
	public float rotPos = 0.f;
	public float angleSpeed = -1.f;
	
	public float radius;
	public float mass;
	/**
	 * These are static, so every constructor call overwrites them, even though the mesh is built
	 * from them only once.
	 */
	private static float ver_slices, hor_slices;
	
	public Vector2D pos2D = new Vector2D(0f, -1.7f);
	public Vector2D velo2D = new Vector2D(0f, 0f);
	/**
	 * Velocity at the end of the previous make_move, used to detect a change of direction.
	 */
	private Vector2D cachedVel = new Vector2D(0f, 0f);
	public Vector2D velo2D_at_board = new Vector2D(0f, 0f); 
	public float velK;
	
	private float acc_module = 0.05f/10;
	public boolean alive = true;
	
    private FloatBuffer mat_dif, mat_specular;
    private float mat_sh = 50.f;
	
	/**
	 * Copies only position, velocity and inCollision, using new Vector2D objects so the copy moves
	 * independently. Radius, mass and materials keep their field defaults, mat_dif stays null, and
	 * num is not advanced.
	 */
	public sphere3(sphere3 orig){
		this.pos2D = new Vector2D(orig.pos2D);
		this.velo2D = new Vector2D(orig.velo2D);
		this.inCollision = orig.inCollision;
	}
	

	
	public Vector2D get_pos(){
		return this.pos2D;
	}
	
	public Vector2D get_vel(){
		return this.velo2D;
	}

	
	/**
	 * Two balls are equal when their positions match exactly; velocity and other state are
	 * ignored. A null argument throws NullPointerException, and a non-sphere3 argument throws
	 * ClassCastException from the cast.
	 */
	@Override 
	public boolean equals (Object o) {
		sphere3 ball = (sphere3)o;
	    return (this.pos2D.x == ball.pos2D.x && this.pos2D.y == ball.pos2D.y);
	}
	
	public void fall(){
		
	}

	
	/**
	 * Sets res = Yop · X · Y · res, because android Matrix.multiplyMM puts the left operand first.
	 * Rotating by -dirAngle, rolling about X and rotating back by +dirAngle gives a roll about the
	 * axis that is perpendicular to the heading. make_move calls this before it rewrites the three
	 * matrices, so the previous segment's roll is kept and rotPos can restart at 0.
	 */
	public void reset_res_mat(){
			float[] temp_mat1 = new float[16];
			float[] temp_mat2 = new float[16];
			float[] temp_mat3 = new float[16];
			Matrix.multiplyMM(temp_mat1, 0, rot_matX, 0, rot_matY, 0);
			Matrix.multiplyMM(temp_mat3, 0, rot_matY_op, 0, temp_mat1, 0);
			Matrix.multiplyMM(temp_mat2, 0, temp_mat3, 0, res_mat, 0);
			Ut.copy_matrix(temp_mat2, res_mat);
	}
	
	/**
	 * Moves the ball onto the circle of radius hole_rad around hole_pos, then derives rot_anY.
	 * Example: hole (0,0), ball (0,-2) and hole_rad 0.5 give pos_vec (0,2), x = 0.25, rad_vec
	 * (0,0.5) and repos_vec (0,1.5), so the ball ends at (0,-0.5). If the ball sits exactly on
	 * hole_pos, x_two is 0 and x becomes infinite.
	 */
	public void find_rot_an(float[] hole_pos){
		float [] pos_vec = new float[]{hole_pos[0] - pos2D.x, hole_pos[1] - pos2D.y};
		float x_two = (pos_vec[0]*pos_vec[0]+pos_vec[1]*pos_vec[1]);
		float x = (float) Math.sqrt(hole_rad * hole_rad / x_two);
		float [] rad_vec = new float[]{pos_vec[0] * x, pos_vec[1] * x};
		float [] repos_vec = new float[]{(pos_vec[0] - rad_vec[0]),(pos_vec[1] - rad_vec[1])};
		pos2D.x += repos_vec[0];
		pos2D.y += repos_vec[1];
		
		// ver1 lies one unit along +Z from the new position and ver3 is the hole, both with Y at
		// zero. vec1 is therefore the +Z reference direction and vec2 points toward the hole.
		float [] ver1 = {pos2D.x,0,pos2D.y + 1};
		float [] ver2 = {pos2D.x,0,pos2D.y};
		float [] ver3 = {hole_pos[0],0,hole_pos[1]};
		float [] norm = {0,0,0};
		
		float [] vec1 = new float []{0,0,0};
		float [] vec2 = new float []{0,0,0};
		
		Ut.find_3Dvec(ver2, ver1, vec1);
		Ut.find_3Dvec(ver2, ver3, vec2);
		
		Ut.get_normal(ver1, ver2, ver3, norm, false);
		// The ratio is passed to asin, and 57.32484 equals 180/3.14, which turns radians into
		// degrees with the same pi value used by set_rot_matX.
		float sin = Ut.get_3Dvector_length(norm) / (Ut.get_3Dvector_length(vec1) * Ut.get_3Dvector_length(vec2));
		rot_anY = (float) Math.asin(sin) * 57.32484f;
		
		// asin returns only 0 to 90 degrees, so a negative Ut.projection_3Dvec result mirrors the
		// angle to 180 minus itself. The sign then follows vec2's X component.
		if(Ut.projection_3Dvec(vec2, vec1) < 0){
			rot_anY = 180.f - rot_anY;
		}
		if(vec2[0]>0)
			rot_anY = -rot_anY;

		return;
	}
	
	/**
	 * mass grows with the cube of the radius: radius 2 gives 0.01 * 8 = 0.08. The three rotation
	 * matrices start as 0-degree rotations, which are identity matrices.
	 */
	public sphere3(float rad , float v_slices, float h_slices){
		// white is static and is reassigned on every construction; draw uses it for the end bands.
		white = makeFloatBuffer(new float []{1f,1f,1f,1f});
		cachedVel.x = velo2D.x;
		cachedVel.y = velo2D.y;
		Matrix.setRotateM(rot_matY, 0, 0, 0.f, 1.f, 0.f);
		Matrix.setRotateM(rot_matY_op, 0, 0, 0.f, 1.f, 0.f);
		Matrix.setRotateM(rot_matX, 0, 0, 1.f, 0.f, 0.f);
		radius = rad;
		mass = (float) (0.01 * Math.pow(radius, 3.f));
		ver_slices = v_slices;
		hor_slices = h_slices;
			
		if (first_ball){
			
			first_ball = false;
			
			// Each meridian has hor_slices-1 ring vertices, plus two poles overall. For 30 by 30
			// this is 30*3*29+6 = 2616 floats, or 872 vertices, with the top pole at vertex 870
			// and the bottom pole at 871.
			all_vertices = new float[(int) (ver_slices * 3f * (hor_slices-1f) + 6f)];
			// Each meridian has hor_slices-2 side quads of two triangles plus two cap triangles.
			// For 30 by 30 that is 6*30*28 + 6*30 = 5220 indices, so drawing_process holds 15660
			// floats.
			drawOrder = new short[(int) (6f * ver_slices * (hor_slices - 2f) 
										 		+ 6f *ver_slices)];
			drawing_process = new float[(int) (18f * ver_slices + 
													 18f * ver_slices*(hor_slices - 2f))];
			
			// drawing_process is already expanded, so its vertices are drawn in plain order 0, 1,
			// 2 and so on, one index per three floats.
			drawOrder1 = new short[drawing_process.length/3];
			all_normals = new float[drawing_process.length];
			float [] top = { 0.f, 
					radius, 
					 0.f,};
			
			float [] bottom = { 0.f, 
					-radius, 
					 0.f,};
			
			// angle_ver steps latitude away from the top pole and angle_hor steps longitude; with
			// 30 slices they are 6 and 12 degrees.
			float angle_ver = 180f / hor_slices;
			float angle_hor = 360f / ver_slices;

//-------------------------------------------------------------------------------------------------			
//эта часть вычисляет вершины первого меридиана
	
			float[] res_vec = new float[]{0.f, 0.f, 0.f};
			float[] rot_mat = new float[]{0.f, 0.f, 0.f,
									 	  0.f, 0.f, 0.f,
									 	  0.f, 0.f, 0.f };

			set_rot_matX(rot_mat, angle_ver);
			// The first meridian comes from rotating the top pole about X in angle_ver steps,
			// leaving out both poles. For 30 slices its 29 points sit at 6, 12, ... 174 degrees,
			// each at (0, r·cos a, r·sin a).
			float angle_cur = angle_ver;
			int cur_index = 0;
			
			// остальные вершины
			for (int i = 0; i < hor_slices-1f; i++){
				mult_mat(top, rot_mat, res_vec);
				for(int h = 0; h<3; h++){
					all_vertices[cur_index] = res_vec[h];
					cur_index++;
				}
				angle_cur+=angle_ver;
				set_rot_matX(rot_mat, angle_cur);			
			}			
			
//---------------------------------------------------------------------------------------------------			
//Ось Y
			set_rot_matY(rot_mat, angle_hor);	
			// Each further meridian j rotates the first meridian about Y by j·angle_hor, because
			// src_index returns to 0 on every pass. Vertex (meridian j, ring i) therefore lands at
			// index j*(hor_slices-1)+i, and all later index arithmetic relies on this layout.
			int src_index = 0;
			float angle_cur1 = angle_hor;
			
			// остальные вершины
			float[] temp_vec = new float[]{0.f, 0.f, 0.f};
			for (int i = 0; i < ver_slices-1f; i++){
				
				for (int j = 0; j < hor_slices-1f; j++){
					for(int p = 0; p<3; p++){
						temp_vec[p] = all_vertices[src_index];					 
						src_index++;	
					}

					mult_mat(temp_vec, rot_mat, res_vec);
					for(int h = 0; h<3; h++){
						all_vertices[cur_index] = res_vec[h];
						cur_index++;
					}									
				}
				src_index = 0;
				angle_cur1+=angle_hor;
				set_rot_matY(rot_mat, angle_cur1);	
			}
//--------------------------------------------------------------------------------------------------
			
			for(int i = 0; i < 3; i++){
				// The poles are appended last, which is why top_ind and bot_ind below are the last
				// two vertices.
				all_vertices[cur_index] = top[i];
				cur_index++;
			}
			for(int i = 0; i < 3; i++){
				all_vertices[cur_index] = bottom[i];
				cur_index++;
			}
		
		//Формирование треугольников
			cur_index = 0;
			// divide is the number of latitude bands in each of the upper and bottom sections;
			// with 30 slices the middle section gets the remaining 10.
			float divide = 10f;
			
			// For 30 by 30, each band writes 31 pairs of three-coordinate vertices, 186 floats, so
			// ten bands fill the 1860 floats of each section.
			all_ver1 = new float[((int) ver_slices + 1) * 3 * 2 * ((int)(hor_slices+1))];
			upperVertexes = new float[(int) divide * 3 * 2 * ((int)(hor_slices+1))];
			mediumVertexes = new float[((int) ver_slices - (int) divide*2) * 3 * 2 * ((int)(hor_slices+1))];
			bottomVertexes = new float[(int) divide * 3 * 2 * ((int)(hor_slices+1))];
			
			upperNormals = new float[(int) divide * 3 * 2 * ((int)(hor_slices+1))];
			mediumNormals = new float[((int) ver_slices - (int) divide*2) * 3 * 2 * ((int)(hor_slices+1))];
			bottomNormals = new float[(int) divide * 3 * 2 * ((int)(hor_slices+1))];
			
			// all_ver1 starts on upperVertexes and is switched to mediumVertexes at band divide
			// and to bottomVertexes at band hor_slices-divide, with cur_index1 reset at each
			// switch.
			all_ver1 = upperVertexes;
			int cur_index1 = 0;
			
			float hor_step = 1.f/hor_slices;
			
			// Band i joins ring i below to ring i-1 above. Band 0 uses the top pole as its upper
			// ring, and the last band uses the bottom pole as its lower ring. Each column j emits
			// the lower vertex and then the upper one, so the pairs zigzag into a triangle strip.
			for(int i = 0; i < (int) hor_slices; i++){ //hor slices
				
				 if(i == hor_slices - 1){			
				 }
				 
				for (int j = 0; j < (int) ver_slices + 1; j++){ //ver slices
					
					if(j == 0 && i == divide){
						all_ver1 = mediumVertexes;
					    cur_index1 = 0;
					}
					if(j == 0 && i == hor_slices - divide){
						all_ver1 = bottomVertexes;
					    cur_index1 = 0;
					}
					
					//--------------------НИЗ----------------------------
					if(i == (int) hor_slices - 1){
						all_ver1[cur_index1++] = bottom[0];
						all_ver1[cur_index1++] = bottom[1];
						all_ver1[cur_index1++] = bottom[2];
						
					}else
						//___________________ПРАВОЕ РЕБРО___________________________________
						if(j == (int) ver_slices){
							
						// Column j == ver_slices repeats meridian 0, so the strip closes the seam
						// around the ball.
						all_ver1[cur_index1++] = all_vertices[(i + 0) * 3 +0];				
						all_ver1[cur_index1++] = all_vertices[(i + 0) * 3 +1];
						all_ver1[cur_index1++] = all_vertices[(i + 0) * 3 +2];
				
						}else
							//____________________ОСНОВНАЯ ЧАСТЬ______________________	
						{
							// Ring i of meridian j, found at index i + (hor_slices-1)*j of
							// all_vertices.
							all_ver1[cur_index1++] = all_vertices[(i + (int)(hor_slices - 1)*j) * 3];
							all_ver1[cur_index1++] = all_vertices[(i +  (int)(hor_slices - 1)*j) * 3 + 1];
							all_ver1[cur_index1++] = all_vertices[(i +  (int)(hor_slices - 1)*j) * 3 + 2];
						}
					//-------------------------------------------------------------	
					if(i == 0){
						all_ver1[cur_index1++] = top[0];
						all_ver1[cur_index1++] = top[1];
						all_ver1[cur_index1++] = top[2];			
					}else
						//___________________ ЛЕВОЕ РЕБРО___________________________________
						if(j == (int) ver_slices){
							all_ver1[cur_index1++] = all_vertices[((i - 1) + 0) * 3 + 0];
							all_ver1[cur_index1++] = all_vertices[((i - 1) + 0) * 3 + 1];
							all_ver1[cur_index1++] = all_vertices[((i - 1) + 0) * 3 + 2];
						
						}else
							//__________________ ОСНОВНАЯ ЧАСТЬ_______________________	
						{
							all_ver1[cur_index1++] = all_vertices[((i - 1) + (int)(hor_slices - 1)*j)* 3 + 0];
							all_ver1[cur_index1++] = all_vertices[((i - 1) + (int)(hor_slices - 1)*j)* 3 + 1];
							all_ver1[cur_index1++] = all_vertices[((i - 1) + (int)(hor_slices - 1)*j)* 3 + 2];
						}
					//-------------------------------------------------------------		
				}
			}//hor slices
		
			// Plain index array 0..n-1 for strip drawing, sized from upperVertexes.
			draworder = new short [(int)(upperVertexes.length / 3)];
			for(int i =0; i < draworder.length; i++)
					draworder[i] = (short)i;
			
			//----------------------------------------------------------------------
			draworder = new short [(int)(upperVertexes.length / 3)];
			for(int i =0; i < draworder.length; i++)
					draworder[i] = (short)i;
			
			drawIndices = Ut.makeShortBuffer(draworder);
			upperVer =  Ut.makeFloatBuffer(upperVertexes);
			mediumVer = Ut.makeFloatBuffer(mediumVertexes);
			bottomVer = Ut.makeFloatBuffer(bottomVertexes);
		
			
			// Smooth strip normals are the vertex positions normalized, since the sphere is
			// centred on the origin; each section gets its own normal array and buffer.
			float[] vec = new float[3];
			float[] norm = new float[all_ver1.length];
			
			for(int i = 0; i < mediumVertexes.length/3; i++){
				vec[0] = mediumVertexes[i*3];
				vec[1] = mediumVertexes[i*3 + 1];
				vec[2] = mediumVertexes[i*3 + 2];
				
				Ut.normalize3D_vec(vec);
				for(int j = 0; j < 3; j++)
					norm[i*3 + j] = vec[j];	
			}
			
			mediumNorm = makeFloatBuffer(norm);
					

			 norm = new float[all_ver1.length];
			
			for(int i = 0; i < mediumVertexes.length/3; i++){
				vec[0] = upperVertexes[i*3];
				vec[1] = upperVertexes[i*3 + 1];
				vec[2] = upperVertexes[i*3 + 2];
				
				Ut.normalize3D_vec(vec);
				for(int j = 0; j < 3; j++)
					norm[i*3 + j] = vec[j];	
			}
			
			upperNorm= makeFloatBuffer(norm);
			
			 norm = new float[bottomVertexes.length];
			for(int i = 0; i < bottomVertexes.length/3; i++){
				vec[0] = bottomVertexes[i*3];
				vec[1] = bottomVertexes[i*3 + 1];
				vec[2] = bottomVertexes[i*3 + 2];
				
				Ut.normalize3D_vec(vec);
				for(int j = 0; j < 3; j++)
					norm[i*3 + j] = vec[j];	
			}
			

			bottomNorm = makeFloatBuffer(norm);
			upperVer = makeFloatBuffer(upperVertexes);
			mediumVer = makeFloatBuffer(mediumVertexes);
			bottomVer = makeFloatBuffer(bottomVertexes);

			//------------------------------------------------------------------------
			
			cur_index = 0;

//------------------------------------------------------------------------------
			// вычисление лицевых сторон
			for(int j = 0; j < ver_slices; j++){
				
				// Side faces: for each meridian j and ring gap i, two triangles span meridians j
				// and j+1. The last meridian uses indices i and i+1 of meridian 0 to close the
				// seam.
				for(int i = 0; i < hor_slices - 2; i++){
					if(j == ver_slices - 1){
						drawOrder[cur_index++] = (short) (i +
								j * (hor_slices - 1));
						drawOrder[cur_index++] = (short) (i);
						drawOrder[cur_index++] = (short) (i+1);
						
						drawOrder[cur_index++] = (short) (((int) hor_slices - 1)*j + i + 1);
						drawOrder[cur_index++] = (short) (i+1);
						drawOrder[cur_index++] = (short) (((int) hor_slices - 1)*j + i);
					}else{
					//------------------------------------------------------ДИАГОНАЛЬ------------------------
						drawOrder[cur_index++] = (short) (((int) hor_slices - 1)*j + i);
						
						drawOrder[cur_index++] = (short) ((j+1)*((int) hor_slices - 1) + i);
						
						drawOrder[cur_index++] = (short) ((j+1)*((int) hor_slices - 1) + i + 1);
						
						drawOrder[cur_index++] = (short) (((int) hor_slices - 1)*j + i + 1);
						
						drawOrder[cur_index++] = (short) ((j+1)*((int) hor_slices - 1) + i + 1);
						
						drawOrder[cur_index++] = (short) (((int) hor_slices - 1)*j + i);
						//----------------------------------------------------------------------------------
					}
				}	
			}
					
			// Because the poles were appended last, top_ind = 870 and bot_ind = 871 for 30 by 30.
			int top_ind = (int) (all_vertices.length / 3 - 2);
			int bot_ind = (int) (all_vertices.length / 3 - 1);
//--------------------------------------------------------------------------		
			// вычисление концевых сторон
							for(int j = 0; j < ver_slices; j ++){
					
					// Caps: each meridian adds one triangle from the top pole to ring 0 of
					// meridians j and j+1, and one from the bottom pole to ring hor_slices-2 of
					// both. The last meridian again wraps to meridian 0.
					if(j == ver_slices - 1){
						drawOrder[cur_index++] = (short) (top_ind);
						
						drawOrder[cur_index++] = 0;
						
						drawOrder[cur_index++] = (short) (((int) hor_slices - 1) * j);
						
						drawOrder[cur_index++] = (short) bot_ind;
						
						drawOrder[cur_index++] = (short) (((int) hor_slices - 1) * j + (int) hor_slices - 2);
						
						drawOrder[cur_index++] = (short) (hor_slices-2);
					}else{
						drawOrder[cur_index++] = (short) (top_ind);
						
						drawOrder[cur_index++] = (short) ((j+1)*((int) hor_slices - 1));
						
						drawOrder[cur_index++] = (short) (((int) hor_slices - 1) * j);
						
						
						drawOrder[cur_index++] = (short) bot_ind;
						
						drawOrder[cur_index++] = (short) (j * (hor_slices - 1) + hor_slices-2);
						
						drawOrder[cur_index++] = (short) ((j + 1) * (hor_slices - 1) + hor_slices-2);
						
					}
				}
			

//--------------------------------------------------------------------------------			
			cur_index = 0;
			float[] normal = new float[]{0.f, 0.f, 0.f};
			
			// заполнение вершин всех треугольников по порядку отрисовки
			for(int i = 0; i < drawOrder.length; i++){
				// Copies the three coordinates of each indexed vertex in draw order. Side quads
				// fill the first 18*ver_slices*(hor_slices-2) floats and the caps follow.
				for(int ver = 0; ver < 3; ver++){
					drawing_process[cur_index++] = all_vertices[
					                                            ( (int)
					                                             (3 * drawOrder[i])
					                                             + ver)];
				}
			}
								
			cur_index = 0;
			
			// создание нормали для каждого лицевого треугольника
			for(int i = 0; i < (drawing_process.length- 18f * ver_slices) / 18.f; i++){
				
				// A side quad spans 18 floats; the normal of its first triangle is written for all
				// six vertices, giving flat shading per quad.
				get_normal(i*18, 3 + i*18,6 + i*18, drawing_process, normal);
				for(int y = 0; y < 6; y++){
					for(int xx = 0; xx < 3; xx++){
						all_normals[cur_index++] = normal[xx];
					}
				}
			}
			
			// создание нормали для каждого концевого треугольника
			int temp = (drawing_process.length- (int)(ver_slices * (hor_slices - 2f)) * 18) / 9;
			// The caps start right after the side section; each cap triangle spans 9 floats, and
			// its normal is repeated for its three vertices.
			int temp_ind = (int)(ver_slices * (hor_slices - 2f) * 18f);
			
			for(int i = 0; i < temp; i++){
				
				get_normal(temp_ind + i*9, 3 + temp_ind + i*9,6 + temp_ind + i*9, drawing_process, normal);
				for(int y = 0; y < 3; y++){
					for(int xx = 0; xx < 3; xx++){
						all_normals[cur_index++] = normal[xx];
					}
				}
			}
			

			for(int i = 0; i < drawOrder1.length; i++){
				drawOrder1[i] = (short)(i);
				
			}
			normals = makeFloatBuffer(all_normals);
			vertices = makeFloatBuffer(drawing_process);
		
			draw_order = makeShortBuffer(drawOrder1);
		} 
			// num selects the diffuse colour. A value of 16 or more matches no case, so mat_dif
			// and mat_specular stay null.
			float [] mat_sp1 = new float[]{1f,1f,1f,1f};
			float [] mat_sp2 = new float[]{1f,1f,1f,1f};
			float [] mat_sh = new float[]{100.f};
			
			float[] col = new float[]{1,1,1,1};
			float[] col_red = new float[]{1,0,0,1};
			float[] col_green = new float[]{0,1,0,1};
			float[] col_blue = new float[]{0,0,1,1};
			float[] col_black = new float[]{0,0,0,1};
			float[] col_yellow = new float[]{1,1,0,1};
			float[] col_orange = new float[]{1,0.5f,0,1};
			float[] col_white = new float[]{0.5f,0.1f,0.1f,0.5f};
			
			switch (num){
			case (0):
				mat_dif = makeFloatBuffer(col_white);
				mat_specular = makeFloatBuffer(mat_sp2);
				break;
			case (1):
				mat_dif = makeFloatBuffer(col_black);			        
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (2):
				mat_dif = makeFloatBuffer(col_green);			       
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (3):
				mat_dif = makeFloatBuffer(col_yellow);			       
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (4):
				mat_dif = makeFloatBuffer(col_orange);			      
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (5):
				mat_dif = makeFloatBuffer(col_orange);				      
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (6):
				mat_dif = makeFloatBuffer(col_yellow);			       
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (7):
				mat_dif = makeFloatBuffer(col_red);			        
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (8):
				mat_dif = makeFloatBuffer(col_green);				      
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (9):
				mat_dif = makeFloatBuffer(col_blue);				      
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (10):
				mat_dif = makeFloatBuffer(col_red);			       
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (11):
				mat_dif = makeFloatBuffer(col_green);			       
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (12):
				mat_dif = makeFloatBuffer(col_blue);			       
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (13):
				mat_dif = makeFloatBuffer(col_red);			        
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (14):
				mat_dif = makeFloatBuffer(col_green);			       
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			case (15):
				mat_dif = makeFloatBuffer(col_yellow);			     
				mat_specular = makeFloatBuffer(mat_sp1);
				break; 
			}
		
			// index records this ball's construction order before num moves on.
			index = num;
			
			num++;
			
	}
	
	public sphere3 return_copy(){
		// Builds the copy through the full constructor with radius 0 and 30 by 30 slices. The
		// shared mesh is not rebuilt, but num still advances and the static slice counts are
		// overwritten. Position and velocity are copied by value into the new ball's own vectors.
		sphere3 ball = new sphere3(0f, 30f, 30f);
		ball.pos2D.x = this.pos2D.x;
		ball.pos2D.y = this.pos2D.y;
		ball.velo2D.x = this.velo2D.x;
		ball.velo2D.y = this.velo2D.y;
		
		return ball;
	}
	
	public boolean velHasChanged(){
		// Java binds && tighter than ||. The result is true when the X component changed, or when
		// the Y component changed while both the cached and current velocities are nonzero.
		return (cachedVel.x != velo2D.x || cachedVel.y != velo2D.y && cachedVel.length()!= 0f && velo2D.length() != 0f);
	}
	
	/**
	 * One simulation step, in this order: friction, stopping, heading detection, roll update,
	 * position update, then the matrices. Friction and roll are applied per call, so the call rate
	 * sets the simulation speed.
	 */
	public void make_move(){
		if(cachedVel.x == 0f && cachedVel.y == 0f && velo2D.x == 0f && velo2D.y != 0f){
		}
		
		
		float speed = (float) Math.sqrt(velo2D.x * velo2D.x + velo2D.y * velo2D.y);
		
		// Friction removes 1/30 of the velocity on each call, so speed decays geometrically: 0.3
		// becomes 0.29.
		float x_acc = velo2D.x/30;
		float y_acc = velo2D.y/30;

		
		velo2D.x = velo2D.x - x_acc;
		velo2D.y = velo2D.y - y_acc;
		
		//остановка мяча
		if ((velo2D.x < 0.001f && velo2D.x > 0) || (velo2D.x > -0.001f && velo2D.x < 0))
			velo2D.x = 0.f;
		
		// A Y component whose magnitude has fallen below 0.001 is snapped to 0, as X was just
		// above, so the ball eventually stops exactly.
		if ((velo2D.y < 0.001f && velo2D.y > 0) || (velo2D.y > -0.001f && velo2D.y < 0))
			velo2D.y = 0.f;
		
		boolean dirChanged = velHasChanged();
		
		// Motion starts, or the heading changes while the ball is still moving. The old roll is
		// baked into res_mat first, then the new heading is computed and rotPos restarts at 0.
		if((!motionStarted && (velo2D.x != 0f || velo2D.y != 0f)) || dirChanged && (velo2D.x != 0f || velo2D.y != 0f)){ // начало движения
		
			reset_res_mat();
			// dirAngle = acos(-vy/|v|) in degrees, negated when vx > 0. Velocity (0,-1) gives 0,
			// (1,0) gives -90 and (-1,0) gives 90. The condition above guarantees a nonzero length
			// here.
			float dirCos = - velo2D.y/velo2D.length();
			if(Float.isNaN(dirCos)){
			}
			 
			dirAngle = (float) (Math.acos(dirCos )*(180/Math.PI));
			
			if(velo2D.x > 0)
				dirAngle = -dirAngle;
			
			motionStarted = true;
			
			rotPos = 0f; 
			
		}else if(motionStarted && velo2D.x == 0f && velo2D.y == 0f){ // конец движения
			// On stopping, motionStarted is cleared so the next nonzero velocity counts as a fresh
			// start.
			motionStarted =false;
			
		}
		
		// Distance is turned into roll at 360 degrees per 1.256 units travelled.
		float circleLength = 1.256f; // окружность мяча
		
		float velL = velo2D.length();
		// A speed of 0.0628 per call gives 0.0628/1.256*-360 = -18 degrees of roll per call.
		angleSpeed = velL/circleLength*(-360);
		
		//после остановки rotpos сохраняется кокретное значение
		if(velo2D.x != 0f  || velo2D.y != 0f){
			rotPos += angleSpeed;
		}
		// angleSpeed is never positive, so apart from this wrap rotPos only moves down.
		if(rotPos < -360f){
			rotPos += 360f;
		}
					
		//перемещение мяча
		pos2D.x += velo2D.x;
		pos2D.y += velo2D.y;
		
		// The roll rotPos is applied about X between a -dirAngle and a +dirAngle turn about Y;
		// reset_res_mat later multiplies these same three matrices.
		Matrix.setRotateM(rot_matY, 0, -dirAngle, 0.f, 1.f, 0.f);
		Matrix.setRotateM(rot_matY_op, 0, dirAngle, 0.f, 1.f, 0.f);
		Matrix.setRotateM(rot_matX, 0, rotPos, 1.f, 0.f, 0.f);
		
		// Cached for the next call's velHasChanged.
		cachedVel.x = velo2D.x;
		cachedVel.y = velo2D.y;
	}	
	
	public void init_rot_matrices(){
		// Clears all orientation: res_mat becomes identity, the roll goes to zero and all three
		// rotations become zero-angle.
		rotPos = 0f;
		Matrix.setIdentityM(res_mat, 0);
		Matrix.setRotateM(rot_matY, 0, 0, 0.f, 1.f, 0.f);
		Matrix.setRotateM(rot_matY_op, 0, 0, 0.f, 1.f, 0.f);
		Matrix.setRotateM(rot_matX, 0, 0, 1.f, 0.f, 0.f);
	}
	
	public void set_position(float x, float z){
		pos2D.x = x;
		pos2D.y = z;
	}
	
	void set_texture(GL10 gl, Context context, int image){
		
		
	}
	
	
	
	/**
	 * Multiplies a 3-vector by a 3x3 matrix stored column-major, with mat[0..2] as the first
	 * column. res_mat here is the output parameter, not the field.
	 */
	public void mult_mat(float[] vertice, float[]mat, float[]res_mat){
		float x, y, z;
		x =mat[0]*vertice[0] +     
			mat[3]*vertice[1] +    
			mat[6]*vertice[2];
			
			y = mat[1]*vertice[0] + 
				mat[4]*vertice[1] + 
				mat[7]*vertice[2];
			
			z = mat[2]*vertice[0] + 
				mat[5]*vertice[1] + 
				mat[8]*vertice[2];
			
		
		res_mat[0] = x;
		res_mat[1] = y;
		res_mat[2] = z;
	}
	
	
	/**
	 * Fills a column-major 3x3 rotation about X, using 3.14 for the degree conversion. With
	 * mult_mat it sends (0, r, 0) to (0, r·cos a, r·sin a).
	 */
	public void set_rot_matX(float[] rot_matx, float angle){	
		 rot_matx[0] = 1.f; 
		 rot_matx[1] = 0.f;
		 rot_matx[2] = 0.f; 
		 rot_matx[3] = 0.f;
		 
		 rot_matx[4] =  (float) Math.cos(angle*3.14/180);
		 rot_matx[5] =   (float) (Math.sin(angle*3.14/180));
		 rot_matx[6] =   0;
		 
		 rot_matx[7] =  -(float) (Math.sin(angle*3.14/180));
		 rot_matx[8] =   (float) Math.cos(angle*3.14/180);
	}
	
	/**
	 * Rotation about Y: mult_mat gives x' = x·cos a + z·sin a, y' = y and z' = -x·sin a + z·cos a.
	 */
	public void set_rot_matY(float[] rot_matx, float angle){	
		 rot_matx[0] =  (float) Math.cos(angle*3.14/180); 
		 rot_matx[1] = 0.f;
		 rot_matx[2] = -(float) (Math.sin(angle*3.14/180)); 
		 
		 rot_matx[3] = 0.f;
		 rot_matx[4] =  1.f;
		 rot_matx[5] =  0.f;
		 
		 rot_matx[6] =   (float) (Math.sin(angle*3.14/180));
		 rot_matx[7] =  0f;
		 rot_matx[8] =   (float) Math.cos(angle*3.14/180);
	}
	
	protected static ShortBuffer makeShortBuffer(short[] arr) {
		// Creates a direct buffer in native byte order, two bytes per short, as the GL10 pointer
		// calls expect. The position is reset to 0 so GL reads from the start.
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*2);
		bb.order(ByteOrder.nativeOrder());
		ShortBuffer sb = bb.asShortBuffer();
		sb.put(arr);
		sb.position(0);
		return sb;
	}
	
	protected static FloatBuffer makeFloatBuffer(float[] arr) {
		ByteBuffer bb = ByteBuffer.allocateDirect(arr.length*4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(arr);
		fb.position(0);
		return fb;
	}
	
	/**
	 * Computes the unit face normal of the triangle whose vertices start at float offsets ver1,
	 * ver2 and ver3. It is the cross product of (v1 - v2) and (v3 - v2). A degenerate triangle has
	 * zero length, so its components become NaN.
	 */
	public void get_normal(int ver1, int ver2, int ver3, float[]ver_arr, float[]normal){
		float norm_length;
		
		float[] vec1 = new float[] {0,0,0};
		float[] vec2 = new float[] {0,0,0};
		
		for(int i = 0; i < 3; i++){
			vec1[i] = ver_arr[ver1 + i] - ver_arr[ver2 + i];
			vec2[i] = ver_arr[ver3 + i] - ver_arr[ver2 + i];
		}
		
		normal[0] = vec1[1] * vec2[2] - vec1[2] * vec2[1];
		normal[1] = vec1[2] * vec2[0] - vec1[0] * vec2[2];
		normal[2] = vec1[0] * vec2[1] - vec1[1] * vec2[0];
		
		norm_length = (float) Math.sqrt(normal[0] * normal[0]
									+ normal[1] * normal[1] 
									+ normal[2] * normal[2]);
		
		normal[0] /= norm_length;
		normal[1] /= norm_length;
		normal[2] /= norm_length;

	}
	
	public void clear_MVmatrix(GL10 gl){
		// Resets the current GL matrix to identity; move and rotate then apply their transforms on
		// top of it.
		gl.glLoadIdentity();
	}
	
	public void move(double x_motion, double y_motion, double z_motion, GL10 gl){
		
		float fx_motion, fy_motion, fz_motion;
		fx_motion = (float) x_motion;
		fy_motion = (float) y_motion;
		fz_motion = (float) z_motion;
		gl.glTranslatef(fx_motion, fy_motion, fz_motion);
	}
	
	public void rotate(float angle, float x_rot, float y_rot, float z_rot, GL10 gl){
		
		gl.glRotatef(angle, x_rot, y_rot, z_rot);
	}
	
	
	public static FloatBuffer white;
	/**
	 * Enables the vertex and normal arrays, then sets the material and pointers for each piece and
	 * draws it. It disables both arrays afterwards so later drawing is unaffected.
	 */
	public void draw(GL10 gl){
		
	    boolean test = true;
		if (!test){
		// Indexed path: a single glDrawElements over the flat-shaded expanded mesh, using the
		// ball's own diffuse and specular colours.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_DIFFUSE,mat_dif);
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_SPECULAR,mat_specular);
		gl.glMaterialf(GL10.GL_FRONT_AND_BACK,GL10.GL_SHININESS,50.f);
		
		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertices);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);
		gl.glDrawElements(GL10.GL_TRIANGLES, drawOrder.length, 
				GL10.GL_UNSIGNED_SHORT, draw_order);
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		}	
		
		
		else{
		
			// Strip path: the upper and bottom sections are drawn in white and the middle section
			// in mat_dif for both ambient and diffuse, giving each ball a coloured belt. Each
			// section needs its own vertex and normal pointers before its draw.
			gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	     	gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
			
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_AMBIENT,white);
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_DIFFUSE,white);
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_SPECULAR,white);
			gl.glMaterialf(GL10.GL_FRONT_AND_BACK,GL10.GL_SHININESS,50.f);
			gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, upperVer);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, upperNorm);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, upperVertexes.length/COORDS_PER_VERTEX); //Количество  вершин
			
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_AMBIENT,mat_dif);
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_DIFFUSE,mat_dif);
			gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, mediumVer);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, mediumNorm);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, mediumVertexes.length/COORDS_PER_VERTEX); //Количество  вершин

			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_AMBIENT,white);
			gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_DIFFUSE,white);
			gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, bottomVer);
			gl.glNormalPointer(GL10.GL_FLOAT, 0, bottomNorm);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, bottomVertexes.length/COORDS_PER_VERTEX); //Количество  вершин
			
			gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	     	gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		}
		
	}
}
