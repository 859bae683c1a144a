/*
 * Keeps the camera transform as three column-major 4x4 matrices and multiplies them onto the
 * OpenGL matrix stack in move. rot_mat turns about the vertical axis, tr_mat shifts a pivot to the
 * origin, and res_mat holds earlier turns and shifts. When a new pivot is requested, the current
 * turn and shift are folded into res_mat, the first ball's position is carried through it, and
 * tr_mat is set to bring that point to the rotation centre.
 */
package com.galverix.simplebilliards3d;

import javax.microedition.khronos.opengles.GL10;

public class Camera {
	
	private boolean was_zeroed = false;
	public float [] res_mat = {1.0f, 0.0f, 0.0f, 0.0f,
			 0.0f, 1.0f, 0.0f, 0.0f,
			 0.0f, 0.0f, 1.0f, 0.0f,
			 0.0f, 0.0f, 0.0f, 1.0f};
	
	public float [] tr_mat = new float [16];
	public float [] rot_mat = new float [16];
	
	private float init_cam_zmove = -3.0f;
	private float init_cam_ymove = -1.5f;
	private float init_cam_an = 20.0f;
	
	private float [] cam_rot_point = {0.0f, 0.0f, -1.7f, 1.0f};
	public float [] cam_rot_pointW = {0.0f, 0.0f, 0.0f, 1.0f};
	private float angle = 0.0f;
	
	private MyGLRenderer ren;
	
	public Camera(MyGLRenderer r){
		ren = r;
	}
	
	private void find_rot_pointW(){
		// The ball's 2D position maps to x and z of the pivot.
		cam_rot_point[0] = GameController.balls[0].get_pos().x;
		cam_rot_point[2] = GameController.balls[0].get_pos().y;
		
		// Folding first means the pivot is measured in coordinates that include every earlier
		// turn.
		reset_res_mat();
		
		mult_matrixes(res_mat, cam_rot_point, cam_rot_pointW);
		
	}
	
	public void identify_res_mat(){
		res_mat[0] = 1.0f;
		res_mat[1] = 0.0f;
		res_mat[2] = 0.0f;
		res_mat[3] = 0.0f;
		res_mat[4] = 0.0f;
		res_mat[5] = 1.0f;
		res_mat[6] = 0.0f;
		res_mat[7] = 0.0f;
		res_mat[8] = 0.0f;
		res_mat[9] = 0.0f;
		res_mat[10] = 1.0f;
		res_mat[11] = 0.0f;
		res_mat[12] = 0.0f;
		res_mat[13] = 0.0f;
		res_mat[14] = 0.0f;
		res_mat[15] = 1.0f;
	}
	
	public void copy_matrix(float [] mat1, float[] mat2){
		for(int i = 0; i < mat1.length; i++){
			mat2[i] = mat1[i];
		}
	}
	
	private void reset_res_mat(){
		float [] temp_mat1 = new float[16];
		float [] temp_mat2 = new float[16];
		// res_mat becomes rot_mat * tr_mat * res_mat; temporaries are used because mult_matrixes
		// writes element by element and would overwrite an input it still reads.
		mult_matrixes(rot_mat, tr_mat, temp_mat1);
		mult_matrixes(temp_mat1, res_mat, temp_mat2);
		copy_matrix(temp_mat2, res_mat);
	}
	
	public void set_rot_mat(float angle){
		
		// Rotation about Y by angle degrees, converted with 3.14 for pi; column-major, so the sin
		// terms sit at index 2 (column 0, row 2) and index 8 (column 2, row 0).
		rot_mat[0] = (float)Math.cos(angle * 3.14 / 180);
		rot_mat[1] = 0.0f;
		rot_mat[2] = -(float)Math.sin(angle * 3.14 / 180);
		rot_mat[3] = 0.0f;
		
		rot_mat[4] = 0.0f;
		rot_mat[5] = 1.0f;
		rot_mat[6] = 0.0f;
		rot_mat[7] = 0.0f;
		
		rot_mat[8] = (float)Math.sin(angle * 3.14 / 180);
		rot_mat[9] = 0.0f;
		rot_mat[10] = (float)Math.cos(angle * 3.14 / 180);
		rot_mat[11] = 0.0f;
		
		rot_mat[12] = 0.0f;
		rot_mat[13] = 0.0f;
		rot_mat[14] = 0.0f;
		rot_mat[15] = 1.0f;
	}
	
/**
 * Computes mat1 * mat2 for column-major data: res_m[i] is row i mod 4 of mat1 dotted with column i
 * / 4 of mat2; a 4-element mat2 acts as a column vector.
 */
public void mult_matrixes(float [] mat1, float [] mat2, float [] res_m)
	{	
	int i = 0;
	int first_column_el = 0;
	
	int num_el = mat2.length;
	for(i = 0; i < num_el; i++){
		if(i <= 3) first_column_el = 0; 
		if(i > 3 && i < 8) first_column_el = 4;
		if(i > 7 && i < 12) first_column_el = 8;
		if(i > 11) first_column_el = 12;
		// j becomes the row index of element i (column-major layout)
		i++;
		// For i = 6 the bumped i is 7, the loop stops at j = 3 since 7 - 3 = 4, and after j-- the
		// row is 2.
		int j = 1;
		while(j < 5){
			if(((i - j)%4) == 0){
				break;
			} else j++;
		}
		j--; 
		i--;
		res_m[i] = mat1[j] * mat2[first_column_el] + mat1[j + 4] * mat2[first_column_el + 1] + mat1[j + 8] * mat2[first_column_el + 2]
				+ mat1[j + 12] * mat2[first_column_el + 3];
	}
	}


public void set_trmat(float x, float z){
	
	tr_mat[0] = 1.0f;
	tr_mat[1] = 0.0f;
	tr_mat[2] = 0.0f;
	tr_mat[3] = 0.0f;
	tr_mat[4] = 0.0f;
	tr_mat[5] = 1.0f;
	tr_mat[6] = 0.0f;
	tr_mat[7] = 0.0f;
	tr_mat[8] = 0.0f;
	tr_mat[9] = 0.0f;
	tr_mat[10] = 1.0f;
	tr_mat[11] = 0.0f;
	tr_mat[12] = x;
	tr_mat[13] = 0.0f;
	tr_mat[14] = z;
	tr_mat[15] = 1.0f;
}

public static boolean replay = false;

private void reset_all_mat(){
	set_angle(0.0f);
	set_rot_mat(angle);
	// With angle 0 this +1.7 z shift cancels the fixed -1.7 one in move.
	set_trmat(0.0f, 1.7f);
	identify_res_mat();
	GameController.endOfGame = false;
	replay = false;
}

	public void move(GL10 gl, boolean new_rot_point, float a){
		
		if(new_rot_point){
			find_rot_pointW();
			set_trmat(-cam_rot_pointW[0], -cam_rot_pointW[2]);
			
			angle = 0.0f;
			MyGLRenderer.mAngle = 0.0f;
			MyGLRenderer.cue_angle = MyGLRenderer.tcue_angle;
			set_rot_mat(angle);
		} else {
			// While GameController.computor is active the view is forced to a fixed shift and
			// res_mat is cleared, ignoring a.
			if(GameController.computor.isActive){
				set_trmat(0.0f, -2.0f);
				angle = 0.0f;
				MyGLRenderer.mAngle = 0.0f;
				MyGLRenderer.cue_angle = 0.0f;
				identify_res_mat();
			} else angle = a;
			set_rot_mat(angle);
		}
		
		// Checked after the branches above, so a replay overrides what they set.
		if(replay){
			reset_all_mat();
		}
		
		// Vertices get these in reverse: res_mat, tr_mat, the turn, the -1.7 z offset, then the
		// 20-degree tilt and pull-back.
		gl.glTranslatef(0.0f, init_cam_ymove, init_cam_zmove);
		gl.glRotatef(init_cam_an, 1.0f, 0.0f, 0.0f);
		
		gl.glTranslatef(0.0f, 0.0f, -1.7f);
		gl.glMultMatrixf(rot_mat, 0);
		gl.glMultMatrixf(tr_mat, 0);
		gl.glMultMatrixf(res_mat, 0);
	}
	
	public void set_angle(float an){
		angle = an;
	}
	
	public float get_angle(){
		return angle;
	}
}
