/*
 * Builds, once in the constructor, a fixed triangle mesh for a billiard board with six round
 * pockets, then draws it with the OpenGL ES 1.x fixed pipeline. create_arc1_coords samples a
 * quarter circle. create_arc1_triangles turns those points into a template piece of flat top that
 * fills the corner between the arc and a square edge, and create_arc_triangles copies that
 * template around each pocket centre at a chosen rotation. make_side_panels supplies the straight
 * top strips, the bottom and the four outer walls, and put_to_all_triangles appends every piece to
 * one vertex list in a fixed order. Normals are assigned by vertex index ranges, so that order
 * must not change; draw binds the packed vertex, normal and index buffers each frame.
 */
package com.galverix.simplebilliards3d;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * All buffers are filled by the constructor and only read by draw, so the geometry never changes
 * after construction.
 */
public class Board {
	/**
	 * One normal per vertex, in the same order as vertices; glNormalPointer pairs them by
	 * position.
	 */
	private FloatBuffer normals;
	private FloatBuffer vertices;
	private ShortBuffer drawOrder1;
	/**
	 * Holds 0, 1, 2, ... up to the vertex count minus one, so no vertex is shared between
	 * triangles; 462 vertices fit easily in a short.
	 */
	private short drawOrder[]; 
	private float all_norm[];
	private float all_ver[];
	/**
	 * Flat list of boxed x, y, z values; every nine entries form one triangle, and the append
	 * order fixes which vertex gets which normal.
	 */
	private Vector all_triangles = new Vector();
	/**
	 * Filled in step with all_triangles, three components per vertex.
	 */
	private Vector all_normals = new Vector();
	static final int COORDS_PER_VERTEX = 3;
	/**
	 * The numbered steps must run in this order: templates before copies, every append before the
	 * normals, and both lists complete before they are packed into buffers.
	 */
	public Board(){

 
		//Create holes' polyhedrons

		//0. Constants

		float angle_arcs_rad = 0.35f;//rad of big arcs
		// Radius of the two side pockets at z = -5; angle_arcs_rad is used for the four corner
		// pockets.
		float med_arcs_rad = 0.3f;//rad of small arcs
		// Count of points between the two ends of each quarter arc: with 2 the arc has 4 points,
		// at 0, 30, 60 and 90 degrees, so each array below holds 12 floats.
		float num_of_rots1 = 2.0f;
		
		//1. Create coordinates for the first quarter of a big arc respective to the beginning of 
		//the coordinate system
		
		//first quarter of big and medium arcs
		float res_coords[] = new float[(int)(num_of_rots1 + 2)*3];	
		float res_coords1[] = new float[(int)(num_of_rots1 + 2)*3];
		
		float fan_coords[] = new float[(int)(num_of_rots1 + 2)*3]; 
		
		//side panels of the board
		float side_tr[] = new float[21*3*3*2];
		
		//Coordinates will create slices. The first slice of an arc has one triangle,
		//each following slice has three
		int size1 = (res_coords.length/3 - 1)*9 + (res_coords.length/3 - 2)*9*2; 
		
		// With 4 arc points size1 is 3*9 + 2*9*2 = 63 floats, i.e. 21 vertices or 7 triangles per
		// quarter piece.
		float res_tr1[] = new float[size1]; 
		
		// res_tr1 and res_tr5 serve only as templates and are never appended; each of the other
		// arrays receives one rotated and moved copy.
		float res_tr2[] = new float[size1];
		float res_tr3[] = new float[size1];
		float res_tr4[] = new float[size1];
		
		float res_tr5[] = new float[size1];
		float res_tr6[] = new float[size1];
		float res_tr7[] = new float[size1];
		float res_tr8[] = new float[size1];
		float res_tr9[] = new float[size1];
		float res_tr10[] = new float[size1];
		float res_tr11[] = new float[size1];
		float res_tr12[] = new float[size1];
		float res_tr13[] = new float[size1];
		float res_tr14[] = new float[size1];
		float res_tr15[] = new float[size1];
		float res_tr16[] = new float[size1];
		float res_tr17[] = new float[size1];
		float res_tr18[] = new float[size1];
		
		//2. Fill arc's coords
		create_arc1_coords(res_coords,angle_arcs_rad, num_of_rots1);
		// Same quarter arc at the side-pocket radius, later turned into the res_tr5 template.
		create_arc1_coords(res_coords1,med_arcs_rad, num_of_rots1);
		
		
		//3. Create triangles for first arcs
		create_arc1_triangles(res_coords, res_tr1, angle_arcs_rad);
		
		//4. Fill triangular coords for rest arcs of holes
		create_arc_triangles(res_tr1, res_tr2, 90.0f, -2.7f, 0.0f);
		// Pocket at (-2.7, 0): quarters at 90, 180 and -90 degrees surround it, and the unrotated
		// quarter is left out so the pocket stays open on one side. The next three corners
		// likewise skip one rotation each: -90, then 180, then 90.
		create_arc_triangles(res_tr1, res_tr3, 180.0f, -2.7f, 0.0f);
		create_arc_triangles(res_tr1, res_tr4, -90.0f, -2.7f, 0.0f);
		
		create_arc_triangles(res_tr1, res_tr10, 0.0f, -2.7f, -10.0f);
		create_arc_triangles(res_tr1, res_tr11, 180.0f, -2.7f, -10.0f);
		create_arc_triangles(res_tr1, res_tr12, 90.0f, -2.7f, -10.0f);
		
		create_arc_triangles(res_tr1, res_tr13, 0.0f, 2.7f, -10.0f);
		create_arc_triangles(res_tr1, res_tr14, 90.0f, 2.7f, -10.0f);
		create_arc_triangles(res_tr1, res_tr15, -90.0f, 2.7f, -10.0f);
		
		create_arc_triangles(res_tr1, res_tr16, 0.0f, 2.7f, 0.0f);
		create_arc_triangles(res_tr1, res_tr17, 180.0f, 2.7f, 0.0f);
		create_arc_triangles(res_tr1, res_tr18, -90.0f, 2.7f, 0.0f);
		
		
		// Side-pocket template from the smaller arc; each side pocket gets only two quarters, at
		// 180 and 90 for x = -2.7 and at 0 and -90 for x = 2.7.
		create_arc1_triangles(res_coords1, res_tr5, med_arcs_rad);
		
		//5. Fill triangular buffer for second arcs of holes
		create_arc_triangles(res_tr5, res_tr6, 180.0f, -2.7f, -5.0f);
		create_arc_triangles(res_tr5, res_tr7, 90.0f, -2.7f, -5.0f);
		
		create_arc_triangles(res_tr5, res_tr8, 0.0f, 2.7f, -5.0f);
		create_arc_triangles(res_tr5, res_tr9, -90.0f, 2.7f, -5.0f);
		
		//6. Create side triangles
		make_side_panels(side_tr, angle_arcs_rad, med_arcs_rad);
		
		
		//7. Add all triangles to the Vector all_triangles then float[] and put vertices to board's vertex buffer
		
		put_to_all_triangles(res_tr2);
		put_to_all_triangles(res_tr3);
		put_to_all_triangles(res_tr4);
		
		put_to_all_triangles(res_tr6);
		put_to_all_triangles(res_tr7);
		put_to_all_triangles(res_tr8);
		put_to_all_triangles(res_tr9);
		
		put_to_all_triangles(res_tr10);
		put_to_all_triangles(res_tr11);
		put_to_all_triangles(res_tr12);
		
		put_to_all_triangles(res_tr13);
		put_to_all_triangles(res_tr14);
		put_to_all_triangles(res_tr15);

		put_to_all_triangles(res_tr16);
		put_to_all_triangles(res_tr17);
		put_to_all_triangles(res_tr18); 
		// side_tr must stay last: the 16 placed quarter pieces give 16 * 21 = 336 vertices,
		// side_tr adds 126 more, and the normal ranges in step 8 count from the end of this list.
		put_to_all_triangles(side_tr);
		
		
		//8. Create a normals for each vertex
		float normal[] = new float[3];
		float normal_rev[] = new float[3];
		float normal_ander1[] = new float[3];
		float normal_ander2[] = new float[3];
		float normal_ander3[] = new float[3];
		float normal_ander4[] = new float[3];
		
		// Upward normal for every top surface at y = 0.2.
		normal[0]=0.0f;
		normal[1]=1.0f;
		normal[2]=0.0f;
		
		// Downward normal for the two bottom triangles at y = -0.8.
		normal_rev[0]=0.0f;
		normal_rev[1]=-1.0f;
		normal_rev[2]=0.0f;
		
		
		//normals perpendicular to the outer sides of the board
		normal_ander1[0]=0.0f;
		normal_ander1[1]=0.0f;
		normal_ander1[2]=1.0f;
		
		// normal_ander1 (+z) suits the front wall at z = 0.8; this one (-x) suits the left wall at
		// x = -3.5.
		normal_ander2[0]=-1.0f;
		normal_ander2[1]=0.0f;
		normal_ander2[2]=0.0f;
		
		// -z for the back wall at z = -10.8.
		normal_ander3[0]=0.0f;
		normal_ander3[1]=0.0f;
		normal_ander3[2]=-1.0f;
	
		// +x for the right wall at x = 3.5.
		normal_ander4[0]=1.0f;
		normal_ander4[1]=0.0f;
		normal_ander4[2]=0.0f;
		
		//it depends on the left sizes of holes (I mean holes' radiuses and sizes of openings)
		//because they are all different. Do not change them if it is not necessary!
		
		
		int border1 = all_triangles.size()/3 - 24;
		// With 462 vertices in all, border1 to border4 are 438, 444, 450 and 456, so the last 24
		// vertices go to the walls in blocks of 6, i.e. side triangles 35–36, 37–38, 39–40 and
		// 41–42 in make_side_panels order.
		int border2 = all_triangles.size()/3 - 18;
		int border3 = all_triangles.size()/3 - 12;
		int border4 = all_triangles.size()/3 - 6;
		
		//add all of them to another massiv to create float Buffer for it
		for(int i=0; i<all_triangles.size()/3;i++){
			//bottom of the board
			if ((i >= 432)&&(i < 438)){
				// Vertices 432 to 437 are side triangles 33 and 34, the bottom (336 + 32 * 3 =
				// 432); unlike the borders this literal does not follow the vertex count, so
				// adding triangles before them moves the bottom out of this range.
				for (int j=0;j<3;j++){
					all_normals.add(normal_rev[j]);
				}
			}
			//side panel at x = side + small_side
			else if (i >= border4){
				for (int j=0;j<3;j++){
					all_normals.add(normal_ander4[j]);
				}
			}
			//sides
			else if (i >= border3){
				for (int j=0;j<3;j++){
					all_normals.add(normal_ander3[j]);
				}
			}
			//sides
			else if (i >= border2){
				for (int j=0;j<3;j++){
					all_normals.add(normal_ander2[j]);
				}
			}
			//sides
			else if (i >= border1){
				for (int j=0;j<3;j++){
					all_normals.add(normal_ander1[j]);
				}
			}
			
			else {
				// Remaining vertices, the pocket pieces and the top strips, all lie at y = 0.2 and
				// face up.
				for (int j=0;j<3;j++){
					all_normals.add(normal[j]);
				}
			}
		}
		
		// Unboxes the Float entries into a primitive array for Ut.makeFloatBuffer.
		all_norm = new float[all_normals.size()];
		for (int i=0;i<all_normals.size();i++){
			all_norm[i] = (float) all_normals.get(i);
		}
		
		normals = Ut.makeFloatBuffer(all_norm);
		
		// Same unboxing for positions; all_ver.length / 3 is the vertex count used for drawOrder.
		all_ver = new float[all_triangles.size()];
		for(int i=0;i<all_triangles.size();i++){
			all_ver[i] = (float) all_triangles.get(i);
		}

		// initialize vertex byte buffer for shape coordinates
		
		vertices = Ut.makeFloatBuffer(all_ver);
		
		// initialize byte buffer for the draw list
		drawOrder = new short[all_ver.length / 3];
		
		// Identity indices, so glDrawElements draws the triangles in the order they were appended.
		for (int i = 0; i < drawOrder.length; i++){
			drawOrder[i] = (short) i;
		}
		
		drawOrder1 = Ut.makeShortBuffer(drawOrder);

		
	}
	
	/**
	 * Writes 42 triangles into entries 0 to 377 of res_tr, so res_tr needs at least 378 floats.
	 * Triangles come in pairs that split one axis-aligned rectangle. The top strips at y = 0.2
	 * stop at rad or rad_med from the pocket centres at x = ±2.7 and z = 0, -5, -10. The last ten
	 * triangles form the bottom and outer walls of a box from x = -3.5 to 3.5 and z = -10.8 to
	 * 0.8.
	 */
	public void make_side_panels(float res_tr[], float rad, float rad_med){
		
		float side = 2.7f;//half width of board
		float y = 0.2f;//y of the top side panels
		// -side - rad - w gives -3.5 with rad 0.35, the same outer edge as -side - small_side.
		float w = 0.45f;
		// Doubled it equals small_side (-2.7 - 0.8 = -3.5); added once it extends triangles 13 and
		// 14 to z = -10 - 0.35 - 0.4 = -10.75.
		float small_side_mod = 0.4f;
		float small_side = 0.8f;
		// Raised to 0.02 before triangle 17.
		float correction = 0.01f;//small offset between neighbouring panels
		
		//------1---------------------------
		res_tr[0] = -side + rad;
		// Triangles 1 and 2: strip with x from -2.35 to 2.35 and z from 0 to 0.8, between the two
		// front corner pockets.
		res_tr[1] = y;
		res_tr[2] = 0.8f;
		
		res_tr[3] = -side + rad;
		res_tr[4] = y;
		res_tr[5] = 0.0f;
		
		res_tr[6] = side - rad;
		res_tr[7] = y;
		res_tr[8] = 0.0f;
		
		//------2---------------------------
		res_tr[9] = -side + rad;
		res_tr[10] = y;
		res_tr[11] = 0.8f;
		
		res_tr[12] = side - rad;
		res_tr[13] = y;
		res_tr[14] = 0.0f;
		
		res_tr[15] = side - rad;
		res_tr[16] = y;
		res_tr[17] = 0.8f;
		
		//------3--------------------------------
		res_tr[18] = -side - rad - w;
		// Triangles 3 and 4: x from -3.5 to -2.35, z from 0.35 to 0.8, beside the front-left
		// pocket.
		res_tr[19] = y;
		res_tr[20] = 0.8f;
		
		res_tr[21] = -side - rad - w;
		res_tr[22] = y;
		res_tr[23] = rad;
		
		res_tr[24] = -side + rad;
		res_tr[25] = y;
		res_tr[26] = rad;
		
		//-------------4------------------------
		res_tr[27] = -side - rad - w;
		res_tr[28] = y;
		res_tr[29] = 0.8f;
		
		res_tr[30] = -side + rad;
		res_tr[31] = y;
		res_tr[32] = rad;
		
		res_tr[33] = -side + rad;
		res_tr[34] = y;
		res_tr[35] = 0.8f;
		
		//----5---------------------
		
		res_tr[36] = -side - small_side_mod - small_side_mod;
		// Triangles 5 and 6: x from -3.5 to -3.05, z from -0.35 to 0.35, outside the front-left
		// pocket.
		res_tr[37] = y;
		res_tr[38] = rad;
		
		res_tr[39] = -side - small_side_mod - small_side_mod;
		res_tr[40] = y;
		res_tr[41] = -rad;
		
		res_tr[42] = -side - rad;
		res_tr[43] = y;
		res_tr[44] = -rad;
		
		//------6------------------------
		res_tr[45] = -side - small_side_mod - small_side_mod;
		res_tr[46] = y;
		res_tr[47] = rad;
		
		res_tr[48] = -side - rad;
		res_tr[49] = y;
		res_tr[50] = -rad;
		res_tr[51] = -side - rad;
		res_tr[52] = y;
		res_tr[53] = rad;
		
		boolean test = true;
		
		//------7-------------------------
		res_tr[54] = -side - small_side;
		// Triangles 7 and 8: left rail, x from -3.5 to -2.7, z from -0.35 to -4.7, between corner
		// and side pockets.
		res_tr[55] = y;
		res_tr[56] = -rad;
		
		res_tr[57] = -side - small_side;
		res_tr[58] = y;
		res_tr[59] = -5 + rad_med; 
		
		res_tr[60] = -side;
		res_tr[61] = y;
		res_tr[62] = -5 + rad_med;
		
		
		//--------8-----------------------------
		res_tr[63] = -side - small_side;
		res_tr[64] = y;
		res_tr[65] = -rad;
		
		res_tr[66] = -side;
		res_tr[67] = y;
		res_tr[68] = -5 + rad_med;
		
		res_tr[69] = -side;
		res_tr[70] = y;
		res_tr[71] = -rad;
		
		//----- 9-----------------------
		res_tr[72] = -side - small_side;
		// Triangles 9 and 10: x from -3.5 to -3.0, z from -4.7 to -5.3, outside the left side
		// pocket.
		res_tr[73] = y;
		res_tr[74] = -5 + rad_med;
		
		res_tr[75] = -side - small_side;
		res_tr[76] = y;
		res_tr[77] = -5 - rad_med;
		
		res_tr[78] = -side - rad_med;
		res_tr[79] = y;
		res_tr[80] = -5 - rad_med;
		
		//-------10--------------------------------
		res_tr[81] = -side - small_side;
		res_tr[82] = y;
		res_tr[83] = -5 + rad_med;
		
		res_tr[84] = -side - rad_med;
		res_tr[85] = y;
		res_tr[86] = -5 - rad_med;
		
		res_tr[87] = -side - rad_med;
		res_tr[88] = y;
		res_tr[89] = -5 + rad_med;
		
		//-------11------------------------------------
		res_tr[90] = -side - small_side;
		// Triangles 11 and 12: left rail from z = -5.3 to -10 + 0.35 - 0.01 = -9.66.
		res_tr[91] = y;
		res_tr[92] = -5 - rad_med;
		
		res_tr[93] = -side - small_side;
		res_tr[94] = y;
		res_tr[95] = -10 + rad - correction;
		
		res_tr[96] = -side ;
		res_tr[97] = y;
		res_tr[98] = -10 + rad - correction;
		
		//-------12--------------------------------
		
		res_tr[99] = -side - small_side;
		res_tr[100] = y;
		res_tr[101] = -5 - rad_med;
		
		res_tr[102] = -side;
		res_tr[103] = y;
		res_tr[104] = -10 + rad - correction;
		
		res_tr[105] = -side;
		res_tr[106] = y;
		res_tr[107] = -5 - rad_med;
				
		
		//--------13-------------------------------
		res_tr[108] = -side - small_side;
		// Triangles 13 and 14: x from -3.5 to -2.7 - 0.35 + 0.01 = -3.04, z from -9.65 to -10.75,
		// outside the back-left pocket.
		res_tr[109] = y;
		res_tr[110] = -10 + rad;
		
		res_tr[111] = -side - small_side;
		res_tr[112] = y;
		res_tr[113] = -10 - rad - small_side_mod;
		
		res_tr[114] = -side - rad + correction;
		res_tr[115] = y;
		res_tr[116] = -10 - rad - small_side_mod;
		//-----14---------------------------
		

		res_tr[117] = -side - small_side;
		res_tr[118] = y;
		res_tr[119] = -10 + rad;
		
		res_tr[120] = -side - rad + correction;
		res_tr[121] = y;
		res_tr[122] = -10 - rad - small_side_mod;
		
		res_tr[123] = -side - rad + correction ;
		res_tr[124] = y;
		res_tr[125] = -10 + rad;
		
		//------15---------------------------------
		res_tr[126] = -side - small_side;
		// Triangles 15 and 16: x from -3.5 to -2.35, z from -10.35 to -10.8, behind the back-left
		// pocket.
		res_tr[127] = y;
		res_tr[128] = -10 - rad;
		
		res_tr[129] = -side - small_side;
		res_tr[130] = y;
		res_tr[131] = -10.8f;
		
		res_tr[132] = -side + rad;
		res_tr[133] = y;
		res_tr[134] = -10.8f;
		
	//-----16----------------------------------------------
		res_tr[135] = -side - small_side;
		res_tr[136] = y;
		res_tr[137] = -10 - rad;
		
		res_tr[138] = -side + rad;
		res_tr[139] = y;
		res_tr[140] = -10.8f;
		
		res_tr[141] = -side + rad;
		res_tr[142] = y;
		res_tr[143] = -10 - rad;
		
		correction = 0.02f;
		
		//----17--------------------------------------------------------------------
		res_tr[144] = -side + rad;
		// Triangles 17 and 18: back strip, x from -2.35 to 2.35, z from -9.98 to -10.8.
		res_tr[145] = y;
		res_tr[146] = -10 + correction;
		
		res_tr[147] = -side + rad;
		res_tr[148] = y;
		res_tr[149] = -10.8f;
		
		res_tr[150] = side - rad;
		res_tr[151] = y;
		res_tr[152] = -10.8f;
		
	//-----18-----------------------------

		res_tr[153] = -side + rad;
		res_tr[154] = y;
		res_tr[155] = -10 + correction;
		
		res_tr[156] = side - rad;
		res_tr[157] = y;
		res_tr[158] = -10.8f;
		
		res_tr[159] = side - rad;
		res_tr[160] = y;
		res_tr[161] = -10 + correction;
		
		
	//-------19--------------------------------
		
		res_tr[162] = side - rad;
		// Triangles 19 and 20: x from 2.35 to 3.5, z from -10.35 to -10.8.
		res_tr[163] = y;
		res_tr[164] = -10 - rad;
		
		res_tr[165] = side - rad;
		res_tr[166] = y;
		res_tr[167] = -10.8f;
		
		res_tr[168] = side + small_side;
		res_tr[169] = y;
		res_tr[170] = -10.8f;
		
	//-----20----------------------------------
		res_tr[171] = side - rad;
		res_tr[172] = y;
		res_tr[173] = -10 - rad;
		
		res_tr[174] = side + small_side;
		res_tr[175] = y;
		res_tr[176] = -10.8f;
		
		res_tr[177] = side + small_side;
		res_tr[178] = y;
		res_tr[179] = -10 - rad;
		
		//---21------------------------------------
		res_tr[180] = side + rad;
		// Triangles 21 and 22: x from 3.05 to 3.5, z from -9.65 to -10.8.
		res_tr[181] = y;
		res_tr[182] = -10 + rad;
		
		res_tr[183] = side + rad;
		res_tr[184] = y;
		res_tr[185] = -10.8f;
		
		res_tr[186] = side + small_side;
		res_tr[187] = y;
		res_tr[188] = -10.8f;
		
//----22----------------------------------------
		
		res_tr[189] = side + rad;
		res_tr[190] = y;
		res_tr[191] = -10 + rad;
		
		res_tr[192] = side + small_side;
		res_tr[193] = y;
		res_tr[194] = -10.8f;
		
		res_tr[195] = side + small_side;
		res_tr[196] = y;
		res_tr[197] = -10 + rad;

//----23-------------------------------------------------------------
		
		res_tr[198] = side - correction;
		// Triangles 23 and 24: right rail, x from 2.68 to 3.5 since correction is now 0.02, z from
		// -5.3 to -9.65.
		res_tr[199] = y;
		res_tr[200] = -5 - rad_med;
		
		res_tr[201] = side - correction;
		res_tr[202] = y;
		res_tr[203] = -10 + rad;
		
		res_tr[204] = side + small_side;
		res_tr[205] = y;
		res_tr[206] = -10 + rad;
		
//--------24-------------------------------------------------
		
		res_tr[207] = side - correction;
		res_tr[208] = y;
		res_tr[209] = -5 - rad_med;
		
		res_tr[210] = side + small_side;
		res_tr[211] = y;
		res_tr[212] = -10 + rad;
		
		res_tr[213] = side + small_side;
		res_tr[214] = y;
		res_tr[215] = -5 - rad_med;
//----25------------------------------------------------------------
		
		res_tr[216] = side + rad_med;
		// Triangles 25 and 26: x from 3.0 to 3.5, z from -5.3 to -4.7, outside the right side
		// pocket.
		res_tr[217] = y;
		res_tr[218] = -5 + rad_med;
		
		res_tr[219] = side + rad_med;
		res_tr[220] = y;
		res_tr[221] = -5 - rad_med;
		
		res_tr[222] = side + small_side;
		res_tr[223] = y;
		res_tr[224] = -5 - rad_med;
		
//--26------------------------------------------------
		
		res_tr[225] = side + rad_med;
		res_tr[226] = y;
		res_tr[227] = -5 + rad_med;
		
		res_tr[228] = side + small_side;
		res_tr[229] = y;
		res_tr[230] = -5 - rad_med;
		
		res_tr[231] = side + small_side;
		res_tr[232] = y;
		res_tr[233] = -5 + rad_med;
		
//----27---------------------------------------------

		res_tr[234] = side - correction;
		// Triangles 27 and 28: right rail, x from 2.68 to 3.5, z from -4.7 to -0.35.
		res_tr[235] = y;
		res_tr[236] = -rad;
		
		res_tr[237] = side - correction;
		res_tr[238] = y;
		res_tr[239] = -5 + rad_med;
		
		res_tr[240] = side + small_side;
		res_tr[241] = y;
		res_tr[242] = -5 + rad_med;
		
//----28---------------------------------------------
		res_tr[243] = side - correction;
		res_tr[244] = y;
		res_tr[245] = -rad;
		
		res_tr[246] = side + small_side;
		res_tr[247] = y;
		res_tr[248] = -5 + rad_med;
		
		res_tr[249] = side + small_side;
		res_tr[250] = y;
		res_tr[251] = -rad;
//-----29-----------------------------
		res_tr[252] = side + rad;
		// Triangles 29 and 30: x from 3.05 to 3.5, z from -0.35 to 0.8.
		res_tr[253] = y;
		res_tr[254] = 0.8f;
		
		res_tr[255] = side + rad;
		res_tr[256] = y;
		res_tr[257] = -rad;
		
		res_tr[258] = side + small_side;
		res_tr[259] = y;
		res_tr[260] = -rad;
		
//------30------------------------------
		
		res_tr[261] = side + rad;
		res_tr[262] = y;
		res_tr[263] = 0.8f;
		
		res_tr[264] = side + small_side;
		res_tr[265] = y;
		res_tr[266] = -rad;
		
		res_tr[267] = side + small_side;
		res_tr[268] = y;
		res_tr[269] = 0.8f;
		
//----31---------------------------------
		res_tr[270] = side - rad;
		// Triangles 31 and 32: x from 2.35 to 3.5, z from 0.35 to 0.8.
		res_tr[271] = y;
		res_tr[272] = 0.8f;
		
		res_tr[273] = side - rad;
		res_tr[274] = y;
		res_tr[275] = rad;
		
		res_tr[276] = side + small_side;
		res_tr[277] = y;
		res_tr[278] = rad;
		
//--32------------------------------------------------
		res_tr[279] = side - rad ;
		res_tr[280] = y;
		res_tr[281] = 0.8f;
		
		res_tr[282] = side + small_side;
		res_tr[283] = y;
		res_tr[284] = rad;
		
		res_tr[285] = side + small_side;
		res_tr[286] = y;
		res_tr[287] = 0.8f;
		
//--33--bottom of the board-----------------------------
		y = -0.8f;
		
		// Triangles 33 and 34: the whole bottom at y = -0.8; the normal loop finds them at
		// vertices 432 to 437.
		res_tr[288] = -side - small_side;
		res_tr[289] = y;
		res_tr[290] = 0.8f;
		res_tr[291] = -side - small_side;
		res_tr[292] = y;
		res_tr[293] = -10.8f;
		res_tr[294] = side + small_side;
		res_tr[295] = y;
		res_tr[296] = -10.8f;
		

//----34----------------------------------------------
		res_tr[297] = -side - small_side;
		res_tr[298] = y;
		res_tr[299] = 0.8f;
		
		res_tr[300] = side + small_side;
		res_tr[301] = y;
		res_tr[302] = -10.8f;
		
		res_tr[303] = side + small_side;
		res_tr[304] = y;
		res_tr[305] = 0.8f;
		
		
//----35----------------------------------------------
		res_tr[306] = -side - small_side;
		// Triangles 35 and 36 form the front wall at z = 0.8; y is switched between vertices, so
		// each vertex takes whichever y was assigned last before it.
		res_tr[307] = y;
		res_tr[308] = 0.8f;
		
		y = 0.2f;
		res_tr[309] = -side - small_side;
		res_tr[310] = y;
		res_tr[311] = 0.8f;
		
		res_tr[312] = side + small_side;
		res_tr[313] = y;
		res_tr[314] = 0.8f;
		
//------36-----------------------------------------
		
		y = -0.8f;
		res_tr[315] = -side - small_side;
		res_tr[316] = y;
		res_tr[317] = 0.8f;
		
		y = 0.2f;
		res_tr[318] = side + small_side;
		res_tr[319] = y;
		res_tr[320] = 0.8f;
		
		y = -0.8f;
		res_tr[321] = side + small_side;
		res_tr[322] = y;
		res_tr[323] = 0.8f;
		
		
//----37-------------------------------------
		res_tr[324] = -side - small_side;
		// y is still -0.8 from the last vertex of triangle 36; triangles 37 and 38 form the left
		// wall at x = -3.5.
		res_tr[325] = y;
		res_tr[326] = -10.8f;
		
		y = 0.2f;
		res_tr[327] = -side - small_side;
		res_tr[328] = y;
		res_tr[329] = -10.8f;
		
		res_tr[330] = -side - small_side;
		res_tr[331] = y;
		res_tr[332] = 0.8f;
		

		//------38------------------------------------
		
		y = -0.8f;
		res_tr[333] = -side - small_side;
		res_tr[334] = y;
		res_tr[335] = -10.8f;
		
		y = 0.2f;
		res_tr[336] = -side - small_side;
		res_tr[337] = y;
		res_tr[338] = 0.8f;
		
		y = -0.8f;
		res_tr[339] = -side - small_side;
		res_tr[340] = y;
		res_tr[341] = 0.8f;
		//---39------------------------------------------
		
		res_tr[342] = side + small_side;
		// y is -0.8 here from triangle 38; triangles 39 and 40 form the back wall at z = -10.8.
		res_tr[343] = y;
		res_tr[344] = -10.8f;
		
		y = 0.2f;
		res_tr[345] = side + small_side;
		res_tr[346] = y;
		res_tr[347] = -10.8f;
		
		res_tr[348] = -side - small_side;
		res_tr[349] = y;
		res_tr[350] = -10.8f;
		
	//---40-----------------------------------------
		
		y = -0.8f;
		res_tr[351] = side + small_side;
		res_tr[352] = y;
		res_tr[353] = -10.8f;
		
		y = 0.2f;
		res_tr[354] = -side - small_side;
		res_tr[355] = y;
		res_tr[356] = -10.8f;
		
		y = -0.8f;
		res_tr[357] = -side - small_side;
		res_tr[358] = y;
		res_tr[359] = -10.8f;
		
//---41-------------------------------------
		
		res_tr[360] = side + small_side;
		// y is -0.8 from triangle 40; triangles 41 and 42 form the right wall at x = 3.5.
		res_tr[361] = y;
		res_tr[362] = 0.8f;
		
		y = 0.2f;
		res_tr[363] = side + small_side;
		res_tr[364] = y;
		res_tr[365] = 0.8f;
		
		res_tr[366] = side + small_side;
		res_tr[367] = y;
		res_tr[368] = -10.8f;
		
//-----42--------------------------------------
		
		y = -0.8f;
		res_tr[369] = side + small_side;
		res_tr[370] = y;
		res_tr[371] = 0.8f;
		
		y = 0.2f;
		res_tr[372] = side + small_side;
		res_tr[373] = y;
		res_tr[374] = -10.8f;
		
		y = -0.8f;
		res_tr[375] = side + small_side;
		res_tr[376] = y;
		res_tr[377] = -10.8f;
		
		
	}
	
	/**
	 * Copies a template piece to another pocket. Each vertex is shifted by +2.7 in x, rotated by
	 * angle degrees with the matrix from Ut.set_rot_matY3, then moved by x and z, with no offset
	 * in y. triangles_coords must hold as many floats as the template.
	 */
	public void create_arc_triangles(float arc1_triangles_coords[], float triangles_coords[], float angle, float x, float z){
		int index = 0;
		int dot_num = arc1_triangles_coords.length / 3;
	
		float temp_ver[] = {0,0,0};
		float res_ver[] = {0,0,0};
		float rot_mat[] = {0,0,0,0,0,0,0,0,0};
		
		for (int i = 0;i < dot_num; i++)
		{
			// Undoes the -2.7 applied in create_arc1_triangles: a template vertex at 0.35 - 2.7 =
			// -2.35 returns to 0.35, so the turn happens about the pocket centre.
			temp_ver[0] = arc1_triangles_coords[i*3] + 2.7f;
			temp_ver[1] = arc1_triangles_coords[i*3+1];
			temp_ver[2] = arc1_triangles_coords[i*3+2];
			
			Ut.set_rot_matY3(rot_mat, angle);
			Ut.mult_mat9_3(rot_mat, temp_ver, res_ver);
			
			// Offsets place the piece on its pocket, e.g. (-2.7, -10) for the back-left corner.
			res_ver[0] += x;
			res_ver[2] += z;
			
			for (int j = 0; j < 3; j++){
				triangles_coords[index++] = res_ver[j];
			
			
			}
			
		}
		
	}

	/**
	 * Writes num_of_rot + 2 points of a quarter circle at height 0.2. These are the start (radius,
	 * 0.2, 0), num_of_rot rotated copies of it and the end (0, 0.2, -radius), so res_coords needs
	 * (num_of_rot + 2) * 3 floats.
	 */
	public void create_arc1_coords(float[] res_coords, float radius, float num_of_rot){
		
		//points of a quarter arc around the y axis, from (radius, 0) to (0, -radius) in xOz
		
		float rad = 0.2f;//y of the arc
		float rot_vertice[] = {radius,rad, 0.0f};
		// rot_vertice is never changed, so each pass rotates the first point by the whole current
		// angle rather than stepping from the previous point.
		float x = radius;
		float y = rad;
		float z = 0.0f;//first point of the arc
		res_coords[0] = x;
		res_coords[1] = y;
		res_coords[2] = z;
		// Step angle: 90 / 3 = 30 degrees when num_of_rot is 2.
		float angle = 90.0f/(1+num_of_rot);
		float rot_mat[] = {0,0,0,0,0,0,0,0,0};
		
		//rotation (y) - matrix-----
		Ut.set_rot_matY3(rot_mat, angle);
		//--------------------------
		
		float res_ver[] = {0,0,0};
		int index = 3;
		
		for (int i = 0;i < num_of_rot;i++){
			
		    Ut.mult_mat9_3(rot_mat, rot_vertice, res_ver);
			
			for (int j = 0; j < 3; j++){
				res_coords[index] = res_ver[j];
				index++;
			}
			
			// Doubles angle, so with num_of_rot 2 the rotated points sit at 30 and then 60
			// degrees.
			angle +=angle;
			Ut.set_rot_matY3(rot_mat, angle);
		}
		
		// Last point written directly, so it lands exactly on (0, 0.2, -radius).
		res_coords[index++] = 0;
		res_coords[index++] = rad;
		res_coords[index++] = -radius;}
	
	/**
	 * Turns 4 arc points P0..P3 into 7 flat triangles at y = 0.2 covering the part of the square
	 * with x from 0 to rad and z from 0 to -rad that lies outside the polygonal arc, with every x
	 * moved by -2.7. The slice count is fixed, so arc1_coords must hold 12 floats and
	 * triangles_coords 63.
	 */
	public void create_arc1_triangles(float[] arc1_coords, float triangles_coords[], float rad){
		
		// Fixed rather than taken from num_of_rots1; 3 slices match that value of 2.
		int num_of_rot = 3;//number of slices
		
		int counter = 0;
		int arc1_coords_index = 0;
		
		for (int j=0;j <num_of_rot;j++){
			// Steps back one point so slice j starts at P_j, where slice j-1 ended.
			if (j>0)arc1_coords_index = arc1_coords_index - 3;
			for (int k=0;k<3*2;k++){
				triangles_coords[counter++] = arc1_coords[arc1_coords_index++];//x
				// Positions 0 and 3 of each six-float copy are the x values of P_j and P_(j+1).
				if ((k==0)||(k==3)) {
					triangles_coords[counter - 1] -= 2.7f;//reduce the board's right coordinate
				}
			}
			//third vertex of the slice's first triangle
			triangles_coords[counter++] = arc1_coords[arc1_coords_index - 6] - 2.7f;//x
			// Third vertex is (P_j.x, P_(j+1).z): index now sits just past P_(j+1), so index-6 is
			// P_j.x and index-1 is P_(j+1).z.
			triangles_coords[counter++] = 0.2f;//y
			triangles_coords[counter++] = arc1_coords[arc1_coords_index-1];//z
			
			//two more triangles towards x = rad
			if (j!=0){
				// Six more vertices, two triangles, fill the rectangle from x = P_j.x to x = rad
				// over z from P_j.z (index-4) to P_(j+1).z. Slice 0 needs none because both
				// callers pass the arc radius as rad, so P_0 already lies at x = rad.
				triangles_coords[counter++] = arc1_coords[arc1_coords_index - 6] - 2.7f;//x
				triangles_coords[counter++] = 0.2f;//y
				triangles_coords[counter++] = arc1_coords[arc1_coords_index - 4];//z
			
				triangles_coords[counter++] = arc1_coords[arc1_coords_index - 6] - 2.7f;//x
				triangles_coords[counter++] = 0.2f;//y
				triangles_coords[counter++] = arc1_coords[arc1_coords_index - 1];//z
				
				triangles_coords[counter++] = rad - 2.7f;//x
				triangles_coords[counter++] = 0.2f;//y
				triangles_coords[counter++] = arc1_coords[arc1_coords_index - 4];//z
				
				triangles_coords[counter++] = rad - 2.7f;//x
				triangles_coords[counter++] = 0.2f;//y
				triangles_coords[counter++] = arc1_coords[arc1_coords_index - 4];//z
				
				triangles_coords[counter++] = arc1_coords[arc1_coords_index - 6] - 2.7f;//x
				triangles_coords[counter++] = 0.2f;//y
				triangles_coords[counter++] = arc1_coords[arc1_coords_index - 1];//z
				
				triangles_coords[counter++] = rad - 2.7f;//x
				triangles_coords[counter++] = 0.2f;//y
				triangles_coords[counter++] = arc1_coords[arc1_coords_index - 1];//z
			}
		}
		
		
	}
	
	/**
	 * Boxes each float onto the end of all_triangles; the call order decides the vertex indices
	 * used for normals.
	 */
	public void put_to_all_triangles(float[] ver_to_be_added){
		for (int i=0;i<ver_to_be_added.length;i++){
			all_triangles.add(ver_to_be_added[i]);
		
		}
	}
	
	/**
	 * Binds the constructor's vertex and normal buffers, sets one material colour, draws every
	 * triangle, then switches the client arrays off again.
	 */
	public void draw (GL10 gl){
		
		float hole_diffuse[] = {0.0f,0.0f,0.0f,1.0f};
		
		float hole_shininess[] = {100.0f}; 
		
		float board_diffuse[] = {1.0f,1.0f,1.0f,1.0f};
		
		float board_specular[] = {1.0f,1.0f,0.0f,1.0f};
		
		float red[] = {0.51f,0.25f,0.0f,1.0f};
		
		// Enabled the vertices buffer for writing and to be used during 
		// rendering.
		
	
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		
		// Ambient and diffuse get the same colour on both faces of every triangle.
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT, Ut.makeFloatBuffer(red));

		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_DIFFUSE, Ut.makeFloatBuffer(red));
		
		// Stride 0 means the x, y, z values are packed with no gap, as in all_ver.
		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0,  vertices);

		gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);
		
		// draw the shape
		
		gl.glDrawElements(GL10.GL_TRIANGLES, drawOrder.length, GL10.GL_UNSIGNED_SHORT, drawOrder1);

		// Disable the vertices buffer.
		
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Client state outlives this call, so both arrays are switched off to keep later draws
		// from reading these pointers.
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		
	}
	
}
