/*
 * Builds and draws a cue as a truncated cone along -z, and turns player input into a shot. The
 * constructor precomputes a lit mesh, a side strip plus two cap strips, which draw1 renders, while
 * draw rebuilds an unlit indexed copy of the same rings on every call. drawBack grows pos_z and
 * force while a shot is charged, and change_angle aims the cue from the camera matrices and the
 * striking ball. strike resets the pull-back, turns rot_an and force into a velocity in
 * MyGLRenderer, then zeroes force. Rotations use column-major 3x3 arrays built by set_rot_matY or
 * set_rot_matZ and applied by mult_mat.
 */
package com.galverix.simplebilliards3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Cue {
public sphere3 sf1;

public boolean isStriking = false;
public boolean drawingBack = false;

private float mat_sh = 50.0f;
public float force = 0.0f;
public float rot_an = 0.0f;
public float[] strike_vec = {0.0f, -1.0f};
public boolean ready = false;
/**
 * Upper bound for force; at 0.05 per drawBack call, force needs 120 calls to climb from zero to
 * it, and strike divides by it so forceK is about 0 to 1.
 */
public final float MAX_FORCE = 6.0f;
private float velocity_z =  0.01f;
private float in_pos_z =    3.5f;
/**
 * Pull-back offset of the cue along z: it starts at in_pos_z, grows in drawBack up to about 4.0,
 * and strike or init_pos set it back to 3.5.
 */
private float pos_z =       in_pos_z;
/**
 * Force of the last strike as a fraction of MAX_FORCE, taken before force is cleared.
 */
public float forceK;

public GameController controller;

private final float radius1;			//радиус ручки
private final float radius2;			//радиус наконечника
private final float slices;              //количество вершин в сечении конуса
public final float length;                //длина кия

private float[] all_vertices;            //массив вершин
private short[] drawOrder;              //массив индексов

private float[] all_vertices1;
private short[] drawOrder1;

private FloatBuffer ver;
private FloatBuffer normals;
private ShortBuffer draw_indices;

private FloatBuffer ver1;                     //буфер верхнего основания
private FloatBuffer ver2;                     //буфер нижнего основания
private FloatBuffer normals1;
private FloatBuffer normals2;

//параметры материала
private FloatBuffer mat_dif;
private FloatBuffer mat_specular;
private FloatBuffer vertexBuffer;               //буфер вершин
private ShortBuffer drawListBuffer;            //индексы

static final int COORDS_PER_VERTEX = 3;

public float get_pos (){
	return pos_z;
}

/**
 * Called once per charging step: each call moves the cue 0.01 back and adds 0.05 to force, so
 * pos_z stops after 50 calls (3.5 to 4.0) while force keeps growing for 120 calls (0 to 6.0); both
 * stop by their checks rather than a clamp, so the last step may pass the limit by less than one
 * step.
 */
public void drawBack() {
	if (pos_z < 4.0f) pos_z += velocity_z;
	if (force < MAX_FORCE) force += 0.05;
}

public void set_angle (float an) {
	rot_an = an;
}

public float get_angle() {
	return rot_an;
}

/**
 * Aims the cue: the point (ball x, 0, 0, 1) is run through the camera's rot_mat, tr_mat and
 * res_mat products, and the result becomes rot_an; only the ball's x is read, and the product is
 * copied back into med_point before the angle is taken.
 */
public void change_angle(){
	float[] med_point = {controller.get_striking_ball_pos().x, 0.0f, 0.0f, 1.0f};
	
	float[] temp1 = new float[16];
	float[] temp2 = new float[16];
	float[] temp3 = new float[4];
	
	// Order of the products matters: temp1 combines rot_mat and tr_mat, temp2 adds res_mat, and
	// only then is the point applied, giving the 4-component temp3.
	controller.camera.mult_matrixes(controller.camera.rot_mat, controller.camera.tr_mat, temp1);
	controller.camera.mult_matrixes(temp1, controller.camera.res_mat, temp2);
	controller.camera.mult_matrixes(temp2, med_point, temp3);
	
	controller.camera.copy_matrix(temp3, med_point);
	
	float[] table_vector = new float[4];
	
	for (int i = 0; i < 4; i++){
		table_vector[i] = med_point[i];
	}
	
	// Angle in degrees between the transformed point and the +z axis, taking x's sign, as
	// set_rot_matY turns +z toward +x for a positive angle; a point at the origin gives 0.
	// 180/3.14 matches the 3.14/180 used by the rotation builders, so angles round-trip.
	rot_an = 180 / 3.14f *   
				(float) Math.atan2( Math.copySign( Math.sqrt( table_vector[0] * table_vector[0] + table_vector[1] * table_vector[1] ), table_vector[0] ), table_vector[2] );
}

/**
 * Rotates the +z unit vector by rot_an about y and negates it; with mult_mat's column layout the
 * rotated vector is (sin a, 0, cos a), so strike_vec = (-sin a, -cos a). Example: rot_an 0 gives
 * (0, -1), the field's start value, and rot_an 90 gives about (-1, 0). The velocity written to
 * MyGLRenderer is strike_vec times force over 5, so a full 6.0 force gives speed about 1.2, and
 * force must still be set when this runs.
 */
public void find_strike_vec(){
	float[] ver = 		{0.0f, 0.0f, 1.0f};
	float[] res_ver = {0.0f, 0.0f, 0.0f};
	float[] rot_mat = {0.0f, 0.0f, 0.0f,
							0.0f, 0.0f, 0.0f,
							0.0f, 0.0f, 0.0f};
	
	set_rot_matY(rot_mat, rot_an);
	mult_mat(ver, rot_mat, res_ver);
	
	strike_vec[0] = 0.0f - res_ver[0];
	// Table-plane y comes from the rotated z component, since a rotation about y leaves the y
	// component at 0.
	strike_vec[1] = 0.0f - res_ver[2];
	
	MyGLRenderer.veloX = (strike_vec[0] / 5.0f)*force;
	MyGLRenderer.veloY = (strike_vec[1] / 5.0f)*force;
	MyGLRenderer.motionStarted = true;
}

/**
 * Fills a column-major 3x3 rotation about y by angle degrees, using 3.14 for pi; read by mult_mat,
 * it maps (x, y, z) to (x cos + z sin, y, -x sin + z cos).
 */
public void set_rot_matY(float[] rot_matx, float angle){
	rot_matx[0] = (float) Math.cos( (angle * 3.14) / 180.0f);
	rot_matx[1] = 0.0f;
	rot_matx[2] = -(float) Math.sin( (angle * 3.14) / 180.0f);
	rot_matx[3] = 0.0f;
	rot_matx[4] = 1;
	rot_matx[5] = 0.0f;
	rot_matx[6] = (float) Math.sin( (angle * 3.14) / 180.0f);
	rot_matx[7] = 0.0f; 
	rot_matx[8] = (float) Math.cos( (angle * 3.14) / 180.0f);
}

/**
 * rad1 and rad2 are the ring radii at z = 0 and z = -len, and sl is the number of vertices per
 * ring; array sizes truncate slices to int while the loops compare against the float, so the two
 * agree only for whole values.
 */
public  Cue(float rad1, float rad2, float sl, float len, GameController controller){
	this.controller = controller;

	radius1 = rad1;
	radius2 = rad2;
	slices = sl;
	length = len;
	// all_vertices and drawOrder serve draw: two rings of slices vertices at 3 floats each, and
	// two triangles of 3 indices per slice, so slices 16 gives 96 of each. all_vertices1 adds one
	// more ring pair to close the side strip.
	all_vertices = new float[(int)(slices*6)];
	drawOrder = new short[(int)(slices*6)];
	all_vertices1 = new float[(int)((slices+1) * 6)];
	drawOrder1 = new short[all_vertices1.length];
	
	int i, j, h;
	float angle;
	// Step between ring vertices in degrees, for example 360 / 16 = 22.5.
	angle = 360.0f / slices;
	float angle_cur;
	
	float[] circle1 = 	new float[(int)slices*3];
	float[] circle2 = 	new float[(int)slices*3];
	
	//вектора для поворота в плоскости xy
	float[] top1 = 	{0.0f, radius1, 0.0f};
	float[] top2 = 	{0.0f, radius2, 0.0f};
	float[] res_vec = 	{0.0f, 0.0f, 0.0f}; 		//вектор результата преобразования
	
	int cur_index = 0;
	boolean test = true;

	if (test) {
		
		//матрица поворота
		float[] rot_mat = {0.0f, 0.0f, 0.0f,
								 0.0f, 0.0f, 0.0f,
								 0.0f, 0.0f, 0.0f};
		
		// Each ring starts at (0, r, 0), and its other slices-1 points come from rotating that
		// same start vector by angle, 2 angle and so on, instead of chaining rotations, so error
		// does not build up; the matrix is rebuilt for the next multiple after each use.
		set_rot_matZ(rot_mat, angle);
		angle_cur = angle;	
		
		//построение окружности конца
		for (h = 0; h < 3; h++) circle1[cur_index++] = top1[h];
		
		for (i = 0; i < slices - 1; i++){
			mult_mat(top1, rot_mat, res_vec);
			for (h = 0; h < 3; h++) circle1[cur_index++] = res_vec[h];
			
			angle_cur = angle_cur + angle;
			set_rot_matZ(rot_mat, angle_cur);
		}

		//задаем поворот
		angle_cur = angle;
		set_rot_matZ(rot_mat, angle_cur);
		
		//построение окружности основания
		cur_index = 0;
	
		for (h = 0; h < 3; h++){
			if (h == 2) circle2[cur_index++] = -length;
			else circle2[cur_index++] = top2[h];
		}
		
		for (i = 0; i < slices - 1; i++){
			mult_mat(top2, rot_mat, res_vec);
			for (h = 0; h < 3; h++){ 
				// The second ring is moved to z = -length after rotation; a rotation about z keeps
				// z at 0, so the shift can be applied afterward.
				if (h == 2) res_vec[h] -= length;
      	      	circle2[cur_index++] = res_vec[h];
 			} 
			angle_cur = angle_cur + angle;
			set_rot_matZ(rot_mat, angle_cur);
		}
		
	int vertexIndex = 0;
	int normalIndex = 0;
	int surfIndex2 =0;
	float[] surf1 = new float[(int)((slices+1) * 6)];
	float[] surf2 = new float[(int)((slices+1) * 6)];
		
	// The side strip alternates ring-0 and ring-1 vertices (a0, b0, a1, b1, and so on), so each
	// consecutive triple is one side triangle. surf1 and surf2 alternate a rim vertex with its
	// ring's center, (0,0,0) or (0,0,-length), for the caps, and every second cap triangle repeats
	// the center and covers no area.
	for (i = 0; i < slices; i++) {
		
		all_vertices1[vertexIndex++] = circle1[i*3];
		all_vertices1[vertexIndex++] = circle1[i*3+1];
		all_vertices1[vertexIndex++] = circle1[i*3+2];
		
		all_vertices1[vertexIndex++] = circle2[i*3];
		all_vertices1[vertexIndex++] = circle2[i*3+1];
		all_vertices1[vertexIndex++] = circle2[i*3+2];
		
		surf1[normalIndex++] = circle1[i*3];
		surf1[normalIndex++] = circle1[i*3+1];
		surf1[normalIndex++] = circle1[i*3+2];
		surf1[normalIndex++] = 0;
		surf1[normalIndex++] = 0;
		surf1[normalIndex++] = 0;

		surf2[surfIndex2++] = circle2[i*3];
		surf2[surfIndex2++] = circle2[i*3+1];
		surf2[surfIndex2++] = circle2[i*3+2];
		surf2[surfIndex2++] = 0;
		surf2[surfIndex2++] = 0;
		surf2[surfIndex2++] = -length;
	}
	// Repeating the first pair closes the side strip and both caps; without it the last slice of
	// the cone would be missing.
	all_vertices1[vertexIndex++] = circle1[0];
	all_vertices1[vertexIndex++] = circle1[1];
	all_vertices1[vertexIndex++] = circle1[2];
		
	all_vertices1[vertexIndex++] = circle2[0];
	all_vertices1[vertexIndex++] = circle2[1];
	all_vertices1[vertexIndex++] = circle2[2];
	
	surf1[normalIndex++] = circle1[0];
	surf1[normalIndex++] = circle1[1];
	surf1[normalIndex++] = circle1[2];
	surf1[normalIndex++] = 0;
	surf1[normalIndex++] = 0;
	surf1[normalIndex++] = 0;
	
	surf2[surfIndex2++] = circle2[0];
	surf2[surfIndex2++] = circle2[1];
	surf2[surfIndex2++] = circle2[2];
	surf2[surfIndex2++] = 0;
	surf2[surfIndex2++] = 0;
	surf2[surfIndex2++] = -length;
	
	float[] vec = new float[3];
	
	float[] norm = new float[all_vertices1.length];
	float[] normalsTop = new float[all_vertices1.length];
	float[] normalsBottom = new float[all_vertices1.length];
	
	// Even indices are ring-0 vertices: their coordinates, with z at 0, go through
	// Ut.normalize3D_vec, and the result is stored as the normal of that vertex and of the paired
	// ring-1 vertex at i+1, so both ends of one edge share a radial normal.
	for ( i = 0; i < (all_vertices1.length)/3; i++){
		if (i % 2 == 0){
			vec[0] = all_vertices1[i*3];
			vec[1] = all_vertices1[i*3+1];
			vec[2] = all_vertices1[i*3+2];
			
			Ut.normalize3D_vec(vec);
			for ( j = 0; j < 3; j++) {
				norm[i*3+j] = vec[j];
				norm[(i+1) * 3 +j] = vec[j];
			}
		}
	}

	// Cap normals are the same across each cap: +z for the z = 0 cap and -z for the z = -length
	// cap, one per strip vertex.
	for( i = 0; i < (all_vertices1.length)/3; i++){
		normalsTop[i*3] = 0;
		normalsTop[i*3+1] = 0;
		normalsTop[i*3+2] = 1;
	}

	for( i = 0; i < (all_vertices1.length)/3; i++){
		normalsBottom[i*3] = 0;
		normalsBottom[i*3+1] = 0;
		normalsBottom[i*3+2] = -1;
	}

	for ( i = 0; i < drawOrder1.length - 2; i++){
		drawOrder1[i] = (short) i;
	}
	
	ver = Ut.makeFloatBuffer(all_vertices1);
	normals = Ut.makeFloatBuffer(norm);
	draw_indices = Ut.makeShortBuffer(drawOrder1);
	
	ver1 = Ut.makeFloatBuffer(surf1);
	ver2 = Ut.makeFloatBuffer(surf2);
	normals1 = Ut.makeFloatBuffer(normalsTop);
	normals2 = Ut.makeFloatBuffer(normalsBottom);

	float[] ambient = {1.0f, 1.0f, 1.0f, 1.0f};
	float[] specular = {0.0f, 0.0f, 0.0f, 1.0f};
	float[] shininess = {100.0f};
	float[] diffuse = {1.0f, 1.0f, 1.0f, 1.0f}; 
	float[] red = {1.0f, 0.0f, 0.0f, 1.0f};
	float[] green = {0.0f, 1.0f, 0.0f, 1.0f};
	float[] blue = {0.0f, 0.0f, 1.0f, 1.0f};
	float[] black = {0.0f, 0.0f, 0.0f, 1.0f};
	float[] yellow = {1.0f, 1.0f, 0.0f, 1.0f};
	float[] orange = {1.0f, 0.5f, 0.0f, 1.0f};
	float[] white = {1.0f, 1.0f, 1.0f, 1.0f};
	
	// draw1 uses orange for both ambient and diffuse, and the zero specular color keeps highlights
	// off.
	mat_dif =  Ut.makeFloatBuffer(orange);
	mat_specular = Ut.makeFloatBuffer(specular);
	}
	// Direct native-order buffers sized for draw's arrays, at 4 bytes per float and 2 per short;
	// they are created empty here and filled on each draw call.
	ByteBuffer bb = ByteBuffer.allocateDirect(all_vertices.length * 4); 		// (# of coordinate values * 4 bytes per float)
    bb.order(ByteOrder.nativeOrder());
    vertexBuffer = bb.asFloatBuffer();
    
    // initialize byte buffer for the draw list
    ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2); // (# of coordinate values * 2 bytes per short)
    dlb.order(ByteOrder.nativeOrder());
    drawListBuffer = dlb.asShortBuffer();
}

/**
 * Returns the cue to its rest offset of 3.5 without touching force.
 */
public void init_pos(){
	pos_z = in_pos_z;
}

/**
 * Order matters: find_strike_vec reads force, forceK is then taken from force, and only after that
 * is force cleared for the next charge.
 */
public void strike(){

	isStriking = true;
	pos_z = in_pos_z;
	ready = false;
	MyGLRenderer.cueReady = false;
	find_strike_vec();
	forceK = force / MAX_FORCE;
	force = 0.0f;
	
	
}

/**
 * Multiplies a column-major 3x3 matrix, column k at mat[3k..3k+2], by a 3-vector; all three sums
 * are computed before res_vec is written, so the same array may be passed as both vertice and
 * res_vec.
 */
public void mult_mat(float[] vertice, float[] mat, float[] res_vec){
	
	float[] temp_x = new float[4];
	float[] temp_y = new float[4];
	float[] temp_z = new float[4];
	
	temp_x[0] = (mat[0] * vertice[0]) + (mat[3] * vertice[1]) + (mat[6] * vertice[2]);
	temp_y[1] = (mat[1] * vertice[0]) + (mat[4] * vertice[1]) + (mat[7] * vertice[2]);
	temp_z[2] = (mat[2] * vertice[0]) + (mat[5] * vertice[1]) + (mat[8] * vertice[2]);
	
	res_vec[0] = temp_x[0];
	res_vec[1] = temp_y[1];
	res_vec[2] = temp_z[2];
}

/**
 * Column-major rotation about z by angle degrees: (x, y) becomes (x cos - y sin, x sin + y cos),
 * so the start vector (0, r, 0) at 90 degrees becomes about (-r, 0.0008r), the small y coming from
 * using 3.14 for pi.
 */
public void set_rot_matZ(float[] rot_matx, float angle){
	rot_matx[0] = (float) Math.cos( (angle * 3.14) / 180.0f);
	rot_matx[1] = (float) Math.sin( (angle * 3.14) / 180.0f);
	rot_matx[2] = 0.0f;
	rot_matx[3] = -(float) Math.sin( (angle * 3.14) / 180.0f);
	rot_matx[4] = (float) Math.cos( (angle * 3.14) / 180.0f);
	rot_matx[5] = 0.0f;
	rot_matx[6] = 0.0f;
	rot_matx[7] = 0.0f; 
	rot_matx[8] = 1.0f;
}

/**
 * Draws the prebuilt lit mesh as three triangle strips that share one vertex count, 2 times
 * (slices+1); that count fits ver, ver1 and ver2, since all three arrays hold (slices+1) times 6
 * floats. The vertex and normal pointers are swapped before each strip so every strip gets its own
 * normals.
 */
public void draw1(GL10 gl){
	
	gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, mat_dif);
	gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, mat_dif);
	gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, mat_specular);
	gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 50);
	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
   gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
	gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);
	gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, ver);
	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, all_vertices1.length / COORDS_PER_VERTEX);
	
	// Clockwise front faces apply only to the z = 0 cap; winding goes back to counterclockwise for
	// the other cap, which also leaves GL's default winding in place for later drawing.
	gl.glFrontFace (GL10.GL_CW);
	gl.glNormalPointer(GL10.GL_FLOAT, 0, normals1);
	gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, ver1);
	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, all_vertices1.length / COORDS_PER_VERTEX);
	
	gl.glFrontFace (GL10.GL_CCW);
	gl.glNormalPointer(GL10.GL_FLOAT, 0, normals2);
	gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, ver2);
	gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, all_vertices1.length / COORDS_PER_VERTEX);
	
	gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
}

/**
 * Unlit, flat yellow version of the cue: on every call it rebuilds both rings into all_vertices,
 * the first slices vertices at z = 0 and the next slices at z = -length, and indexes them as
 * separate triangles.
 */
public void draw(GL10 gl){
	int i, h;
	float angle;
	angle = 360.0f / slices;
	float angle_cur;
	
	//вектора для поворота в плоскости xy
	float[] top1 = 	{0.0f, radius1, 0.0f};
	float[] top2 = 	{0.0f, radius2, 0.0f};
	float[] res_vec = 	{0.0f, 0.0f, 0.0f}; 		//вектор результата преобразования
	
	//матрица поворота
	float[] rot_mat = {0.0f, 0.0f, 0.0f,
							 0.0f, 0.0f, 0.0f,
							 0.0f, 0.0f, 0.0f};
	
	int cur_index = 0;
	
	set_rot_matZ(rot_mat, angle);
	angle_cur = angle;
	
	//построение окружности конца
	for (h = 0; h < 3; h++) all_vertices[cur_index++] = top1[h];
	
	for (i = 0; i < slices - 1; i++){
		mult_mat(top1, rot_mat, res_vec);
		for (h = 0; h < 3; h++) all_vertices[cur_index++] = res_vec[h];
		
		angle_cur = angle_cur + angle;
		set_rot_matZ(rot_mat, angle_cur);
	}

	//задаем поворот
	angle_cur = angle;
	set_rot_matZ(rot_mat, angle_cur);
	
	//построение окружности основания
	for (h = 0; h < 3; h++){
		if (h == 2) all_vertices[cur_index++] = -length;
		else all_vertices[cur_index++] = top2[h];
	}
	
	for (i = 0; i < slices - 1; i++){
		mult_mat(top2, rot_mat, res_vec);
		for (h = 0; h < 3; h++){ 
			if (h == 2) res_vec[h] -= length;
      	      all_vertices[cur_index++] = res_vec[h];
 		} 
		angle_cur = angle_cur + angle;
		set_rot_matZ(rot_mat, angle_cur);
	}
	
	// Each slice i becomes triangles (i, i+slices, i+slices+1) and (i, i+slices+1, i+1), and the
	// last slice wraps to index slices and 0. Example with slices 4: i = 0 gives (0,4,5) and
	// (0,5,1), and i = 3 gives (3,7,4) and (3,4,0).
	cur_index = 0;
	for (i = 0; i < slices; i++){
                    if (i == slices -1){
                        drawOrder[cur_index++] = (short) i;
                        drawOrder[cur_index++] = (short) (i + slices);
                        drawOrder[cur_index++] = (short) slices;
                
                        drawOrder[cur_index++] = (short) i;
                        drawOrder[cur_index++] = (short) slices;
                        drawOrder[cur_index++] = 0;
                    }
                    else {
                        drawOrder[cur_index++] = (short) i;
                        drawOrder[cur_index++] = (short) (i + slices);
                        drawOrder[cur_index++] = (short) (i + slices + 1);
                        
                        drawOrder[cur_index++] = (short) i;
                        drawOrder[cur_index++] = (short) (i + slices + 1);
                        drawOrder[cur_index++] = (short) (i + 1);
                    }
			
	}
	
	gl.glEnable(GL10.GL_POINT_SMOOTH);
	
	// put writes from the current position, so resetting to 0 lets GL read from the start and lets
	// the next frame's put begin at index 0 instead of overflowing the full buffer.
	vertexBuffer.put(all_vertices);         // add the coordinates to the FloatBuffer
    vertexBuffer.position(0);            // set the buffer to read the first coordinate
    drawListBuffer.put(drawOrder);
    drawListBuffer.position(0);
    
    // Enable the vertex array
    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
    gl.glColor4f(1.0f, 1.0f, 0.0f, 1.0f);
    gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);

    // Draw the triangles
    gl.glDrawElements(GL10.GL_TRIANGLES, drawOrder.length, GL10.GL_UNSIGNED_SHORT, drawListBuffer);
    
    // Disable the client state before leaving
    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);

}
}
