/*
 * Builds a fixed triangle mesh of a flat 5.4 by 10 surface in the y = 0 plane, spanning x
 * -2.7..2.7 and z 0..-10, with rounded cut-outs at the four corners and at the middle of both long
 * edges, plus raised strips along the edges. It renders the mesh with OpenGL ES 1.x client arrays.
 * The constructor fills float arrays with helper methods for arc points, arc fans, turned and
 * shifted copies and flat panels, then appends them to the shared Vector all_triangles. It adds
 * one up-facing normal per vertex to the parallel Vector all_normals and then calls
 * make_front_board_tr, which appends strip vertices and normals to both Vectors. The Vectors are
 * then copied into Ut-built buffers with an identity index list, and draw only binds those buffers
 * and issues one indexed call. Before the buffers are built, vertex i of all_triangles must pair
 * with normal i of all_normals.
 */
package com.galverix.simplebilliards3d;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Tabletop {



    /**
     * Vertex positions, three floats per vertex, built from all_ver and bound in draw.
     */
    private FloatBuffer vertices;
    /**
     * Index buffer built from drawOrder and handed to glDrawElements.
     */
    private ShortBuffer drawOrder1;
    /**
     * Indices 0..n-1 in append order; its length is the index count draw passes to GL.
     */
    private short drawOrder[];
    /**
     * Raw Vector of boxed Floats: every three form a vertex and every nine a triangle, in the
     * order they will be drawn.
     */
    private Vector all_triangles = new Vector();
    /**
     * Boxed Floats parallel to all_triangles: the three floats at index 3i are the normal of
     * vertex i.
     */
    private Vector all_normals = new Vector();
    /**
     * Unboxed copy of all_normals, the source of the normals buffer.
     */
    private float all_norm[];
    private FloatBuffer normals;
    /**
     * Unboxed copy of all_triangles, the source of the vertices buffer and of the vertex count.
     */
    private float all_ver[];
    /**
     * Floats per vertex in the vertex buffer; all_ver.length divided by it gives the number of
     * indices.
     */
    static final int COORDS_PER_VERTEX = 3;

    /**
     * Builds all geometry once. Corner arcs use radius 0.35 and middle arcs 0.3. The steps run in
     * this order: arc fans, flat panels, up normals for those, raised strips, then arrays and
     * buffers.
     */
    public Tabletop() {


        //FLOAT VARS FOR FIGURE
       float angle_arcs_rad = 0.35f;
        float med_arcs_rad = 0.3f;

        float num_of_rots1 = 2;   //amount of rotations=num_of_rots+1

        //arc for main top side
        float[] res_coords = new float[(((int)num_of_rots1+2)*3)];
        // Each arc holds num_of_rots1+2 = 4 points, 12 floats. create_arc1_coords is passed the
        // literal 2f and create_arc1_triangles loops a fixed three times, so these sizes fit only
        // while num_of_rots1 stays 2.
        float[] res_coords1 = new float[(((int)num_of_rots1+2)*3)];
        float[] res_coords2 = new float[(((int)num_of_rots1+2)*3)];
        // 9*6 = 54 floats = 6 triangles, the count make_central_triangles writes.
        float[] central_tr = new float[9*6];
        // 144 floats, the 16 triangles make_side_panels writes.
        float[] side_tr = new float[24*6];
        // 3 steps of one triangle (9 floats) plus 2 steps with a two-triangle rectangle (18
        // floats): 27 + 36 = 63 floats, 21 vertices.
        int size1 = (res_coords.length/3-1)*9+(res_coords.length/3-2)*18;
        float[] res_tr1 = new float[size1];
        float[] res_tr2 = new float[size1];
        float[] res_tr3 = new float[size1];
        float[] res_tr4 = new float[size1];
        float[] res_tr5 = new float[size1];
        float[] res_tr6 = new float[size1];
        float[] res_tr7 = new float[size1];
        float[] res_tr8 = new float[size1];
        float[] res_tr9 = new float[size1];



        // res_tr1 is the near-left corner fan centred at (-2.7, 0, 0) and is appended as is. The
        // other corners are copies turned by -90, 180 and 90 degrees and centred at (-2.7, -10),
        // (2.7, -10) and (2.7, 0).
        create_arc1_coords(res_coords,angle_arcs_rad,2f);
        create_arc1_triangles(res_coords,res_tr1,angle_arcs_rad);
        create_arc_triangles(res_tr1,res_tr2,-90f,-2.7f,-10f);// left up
        create_arc_triangles(res_tr1,res_tr3,180f,2.7f,-10f);// right bottom
        create_arc_triangles(res_tr1,res_tr4,90f,2.7f,0f);// right up



        // arc for middle top side
        create_arc1_coords(res_coords1,med_arcs_rad,2f);
        // res_tr5 is only the template for the four middle copies and is never appended itself.
        create_arc1_triangles(res_coords1,res_tr5,med_arcs_rad);
        // Two quarters centred at (-2.7, 0, -5) turned 0 and -90 degrees, and two centred at (2.7,
        // 0, -5) turned 90 and 180. Each pair is 90 degrees apart, so together they form a
        // half-circle cut-out on that edge.
        create_arc_triangles(res_tr5,res_tr6,0f,-2.7f,-5f); // up middle
        create_arc_triangles(res_tr5,res_tr7,-90f,-2.7f,-5f);// left up
        create_arc_triangles(res_tr5,res_tr8,90f,2.7f,-5f);// right up
        create_arc_triangles(res_tr5,res_tr9,180f,2.7f,-5f);// right bottom

        make_central_triangles(central_tr,angle_arcs_rad);
        make_side_panels(side_tr,angle_arcs_rad,med_arcs_rad);




        // Append order fixes draw order and index order. All these parts get the same normal, so
        // their order among themselves does not matter.
        put_to_all_triangles(res_tr1);
        put_to_all_triangles(res_tr2);
        put_to_all_triangles(res_tr3);
        put_to_all_triangles(res_tr4);
        put_to_all_triangles(res_tr6);
        put_to_all_triangles(res_tr7);
        put_to_all_triangles(res_tr8);
        put_to_all_triangles(res_tr9);
        put_to_all_triangles(central_tr);
        put_to_all_triangles(side_tr);

        // Every vertex appended so far lies in the y = 0 plane, so each gets (0, 1, 0). This must
        // run before make_front_board_tr; if moved after, the loop would also count the strip
        // vertices, which get their own normals.
        float normal[] = new float[3];
        normal[0]=0;
        normal[1]=1;
        normal[2]=0;

        //fill all_normals
        for(int i=0;i<all_triangles.size()/3;i++)
            for(int j=0;j< 3;j++)
                all_normals.add(normal[j]);

        make_front_board_tr(angle_arcs_rad,med_arcs_rad);

        // (float) on a raw Vector element casts it to Float and unboxes it.
        all_norm = new float[all_normals.size()];
        for(int i=0;i<all_normals.size();i++)
            all_norm[i] = (float)all_normals.get(i);

        //fill normals float buffer
        normals = Ut.makeFloatBuffer(all_norm);

        all_ver = new float[all_triangles.size()];
        for(int i=0;i<all_triangles.size();i++)
            all_ver[i] = (float)all_triangles.get(i);

        //fill triangles float buffer
        vertices = Ut.makeFloatBuffer(all_ver);

        // One index per vertex in identity order. The (short) cast wraps past 32767 vertices,
        // which caps the mesh size.
        drawOrder = new short[all_ver.length/ COORDS_PER_VERTEX];
        for(int i =0;i<drawOrder.length;i++)
            drawOrder[i]=(short)i;

        drawOrder1 = Ut.makeShortBuffer(drawOrder);




    }
    class Holes{
    }
    /**
     * Appends one raised strip beside the left edge as 30 vertices, x -2.7..-2.5 and z
     * -rad..-5+rad_med, then five 30-vertex copies, 180 vertices in all, each with a normal. The
     * copy steps find their source by counting back from the current end in blocks of 30 vertices
     * (90 floats), so blocks must be appended in exactly this order and keep that size. Normals
     * are read by vertex index, so all_normals and all_triangles must be the same size on entry.
     */
    public void make_front_board_tr(float rad,float rad_med){
        // Near end piece: from (-2.7, 0..0.2, -rad) to x = -2.5 at depth -rad-0.2 between heights
        // 0.12 and 0.16. ver4 and ver5 repeat ver1 and ver3 because each triangle carries its own
        // three vertices.
        float ver1[] = new float[3];
        ver1[0]=-2.7f;ver1[1]=0;ver1[2]=0-rad;
        float ver2[] = new float[3];
        ver2[0]=-2.7f;ver2[1]=0.2f;ver2[2]=0-rad;
        float ver3[] = new float[3];
        ver3[0]=-2.5f;ver3[1]=0.16f;ver3[2]=0-rad-0.2f;
        float ver4[] = new float[3];
        ver4[0]=-2.7f;ver4[1]=0;ver4[2]=0-rad;
        float ver5[] = new float[3];
        ver5[0]=-2.5f;ver5[1]=0.16f;ver5[2]=0-rad-0.2f;
        float ver6[] = new float[3];
        ver6[0]=-2.5f;ver6[1]=0.12f;ver6[2]=0-rad-0.2f;

        // Top slope: height 0.2 at x = -2.7 falling to 0.16 at x = -2.5, from z = -rad to
        // -5+rad_med. The -2.5 side is inset by 0.2 at both ends.
        float ver1_side1[] = new float[3];
        ver1_side1[0]=-2.7f;ver1_side1[1]=0.2f;ver1_side1[2]=0-rad;
        float ver2_side1[] = new float[3];
        ver2_side1[0]=-2.7f;ver2_side1[1]=0.2f;ver2_side1[2]=-5f+rad_med;
        float ver3_side1[] = new float[3];
        ver3_side1[0]=-2.5f;ver3_side1[1]=0.16f;ver3_side1[2]=-5f+rad_med+0.2f;
        float ver4_side1[] = new float[3];
        ver4_side1[0]=-2.7f;ver4_side1[1]=0.2f;ver4_side1[2]=0-rad;
        float ver5_side1[] = new float[3];
        ver5_side1[0]=-2.5f;ver5_side1[1]=0.16f;ver5_side1[2]=-5f+rad_med+0.2f;
        float ver6_side1[] = new float[3];
        ver6_side1[0]=-2.5f;ver6_side1[1]=0.16f;ver6_side1[2]=0-rad-0.2f;

        // Inner wall at x = -2.5 between heights 0.12 and 0.16 over the inset length.
        float ver1_side1_edge[] = new float[3];
        ver1_side1_edge[0]=-2.5f;ver1_side1_edge[1]=0.16f;ver1_side1_edge[2]=0-rad-0.2f;
        float ver2_side1_edge[] = new float[3];
        ver2_side1_edge[0]=-2.5f;ver2_side1_edge[1]=0.16f;ver2_side1_edge[2]=-5f+rad_med+0.2f;
        float ver3_side1_edge[] = new float[3];
        ver3_side1_edge[0]=-2.5f;ver3_side1_edge[1]=0.12f;ver3_side1_edge[2]=-5f+rad_med+0.2f;
        float ver4_side1_edge[] = new float[3];
        ver4_side1_edge[0]=-2.5f;ver4_side1_edge[1]=0.16f;ver4_side1_edge[2]=0-rad-0.2f;
        float ver5_side1_edge[] = new float[3];
        ver5_side1_edge[0]=-2.5f;ver5_side1_edge[1]=0.12f;ver5_side1_edge[2]=-5f+rad_med+0.2f;
        float ver6_side1_edge[] = new float[3];
        ver6_side1_edge[0]=-2.5f;ver6_side1_edge[1]=0.12f;ver6_side1_edge[2]=0-rad-0.2f;

        // Lower slope from the inner wall at height 0.12 back down to the plane at x = -2.7.
        float ver1_up[] = new float[3];
        ver1_up[0]=-2.5f;ver1_up[1]=0.12f;ver1_up[2]=0-rad-0.2f;
        float ver2_up[] = new float[3];
        ver2_up[0]=-2.5f;ver2_up[1]=0.12f;ver2_up[2]=-5f+rad_med+0.2f;
        float ver3_up[] = new float[3];
        ver3_up[0]=-2.7f;ver3_up[1]=0;ver3_up[2]=-5f+rad_med;
        float ver4_up[] = new float[3];
        ver4_up[0]=-2.5f;ver4_up[1]=0.12f;ver4_up[2]=0-rad-0.2f;
        float ver5_up[] = new float[3];
        ver5_up[0]=-2.7f;ver5_up[1]=0;ver5_up[2]=-5f+rad_med;
        float ver6_up[] = new float[3];
        ver6_up[0]=-2.7f;ver6_up[1]=0;ver6_up[2]=0-rad;

        // Far end piece at z = -5+rad_med, the counterpart of the near one.
        float ver1_down[] = new float[3];
        ver1_down[0]=-2.7f;ver1_down[1]=0;ver1_down[2]=-5f+rad_med;
        float ver2_down[] = new float[3];
        ver2_down[0]=-2.5f;ver2_down[1]=0.12f;ver2_down[2]=-5f+rad_med+0.2f;
        float ver3_down[] = new float[3];
        ver3_down[0]=-2.5f;ver3_down[1]=0.16f;ver3_down[2]=-5f+rad_med+0.2f;
        float ver4_down[] = new float[3];
        ver4_down[0]=-2.7f;ver4_down[1]=0;ver4_down[2]=-5f+rad_med;
        float ver5_down[] = new float[3];
        ver5_down[0]=-2.5f;ver5_down[1]=0.16f;ver5_down[2]=-5f+rad_med+0.2f;
        float ver6_down[] = new float[3];
        ver6_down[0]=-2.7f;ver6_down[1]=0.2f;ver6_down[2]=-5f+rad_med;


        float normal[] = new float[3];
        // Each face's normal comes from one of its two triangles and is repeated for its six
        // vertices. Normals are pushed in the same face order as the vertex groups below: front,
        // side1, side1_edge, up, down.
        Ut.get_normal(ver1,ver2,ver3,normal,true);

        //front normal fill all_normals
        for(int i=0;i<6;i++)
            for(int j=0;j< 3;j++)
                all_normals.add(normal[j]);
        Ut.get_normal(ver4_side1,ver5_side1,ver6_side1,normal,true);

        //side1 normal fill all_normals
        for(int i=0;i<6;i++)
            for(int j=0;j< 3;j++)
                all_normals.add(normal[j]);
        Ut.get_normal(ver4_side1_edge,ver5_side1_edge,ver6_side1_edge,normal,true);

        //side1_edge normal fill all_normals
        for(int i=0;i<6;i++)
            for(int j=0;j< 3;j++)
                all_normals.add(normal[j]);
        Ut.get_normal(ver4_up,ver5_up,ver6_up,normal,true);

        //up normal fill all_normals
        for(int i=0;i<6;i++)
            for(int j=0;j< 3;j++)
                all_normals.add(normal[j]);
        Ut.get_normal(ver4_down,ver5_down,ver6_down,normal,true);

        //down normal fill all_normals
        for(int i=0;i<6;i++)
            for(int j=0;j< 3;j++)
                all_normals.add(normal[j]);

        //fill all_triangles
        for(int i=0;i<3;i++)
            all_triangles.add(ver1[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver2[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver3[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver4[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver5[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver6[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver1_side1[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver2_side1[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver3_side1[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver4_side1[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver5_side1[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver6_side1[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver1_side1_edge[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver2_side1_edge[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver3_side1_edge[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver4_side1_edge[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver5_side1_edge[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver6_side1_edge[i]);


        for(int i=0;i<3;i++)
            all_triangles.add(ver1_up[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver2_up[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver3_up[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver4_up[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver5_up[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver6_up[i]);

        for(int i=0;i<3;i++)
            all_triangles.add(ver1_down[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver2_down[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver3_down[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver4_down[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver5_down[i]);
        for(int i=0;i<3;i++)
            all_triangles.add(ver6_down[i]);

        // ind..ind1 selects the last 30 vertices, the strip just appended.
        int ind1 = (all_triangles.size()/3);
        int ind = (all_triangles.size()/3)-30;
        float temp_vec[] = new float[3];
        float res_vec[] = new float[3];
        float rot_mat[] = new float[9];
        Ut.set_rot_matY3(rot_mat,0);
        // With rad 0.35 and rad_med 0.3 this is 5 - 0.3 - 0.35 = 4.35, the strip length from z =
        // -0.35 to -4.7.
        float side_panel_length = -5+rad_med+rad;
        side_panel_length *= -1;
        // First copy: the strip moved by -(4.35 + 0.6) = -4.95 in z, so -0.35..-4.7 becomes
        // -5.3..-9.65, the span of the lower-left flat panel in make_side_panels.
        for(int i=ind;i<ind1;i++){
            //translate vector
            temp_vec[0] = (float) all_triangles.get(i*3);
            temp_vec[1] = (float) all_triangles.get(i*3+1);
            temp_vec[2] = (float) all_triangles.get(i*3+2)-side_panel_length-2*rad_med;

            for(int j=0;j<3;j++)
                all_triangles.add(temp_vec[j]);
        }

        // Duplicates the last 90 normal floats, the 30 strip normals, in the same order. Both
        // bounds are fixed before the loop, so the new entries are not read again.
        ind = all_normals.size();
        ind1 = all_normals.size()-90;
        for(int i=ind1;i<ind;i++){
            //add same normals
            float normal_com = (float)all_normals.get(i);

                all_normals.add(normal_com);
        }



        //make central_panel rotated
        boolean p = false;
        if(!p){



        // Source is the last 30 vertices, the shifted copy just made, paired with their normals by
        // vertex index.
        ind1 = all_triangles.size()/3;
        ind = all_triangles.size()/3-30;
        float res_norm[] = new float[3];

        //rotate vertices and normals
        Ut.set_rot_matY3(rot_mat,-90f);

        //set difference between central part and side parts for down side
        float dif = side_panel_length-(2.7f-rad-(-2.7f+rad));
        dif/=2;

        boolean test =false;
            if(!test) {
                for (int i = ind; i < ind1; i++) {
                    //translate vector
                    temp_vec[0] = (float) all_triangles.get(i * 3) + 2.6f;
                    temp_vec[1] = (float) all_triangles.get(i * 3 + 1);
                    // Offset before turning: x + 2.6 puts the strip at x -0.1..0.1, and z +
                    // (1.5*4.35 + 0.6 + 0.35) = z + 7.475 puts it at 2.175..-2.175, centred on the
                    // origin.
                    temp_vec[2] = (float) all_triangles.get(i * 3 + 2) + (1.5f * side_panel_length + 2f * rad_med + rad);

                    normal[0] = (float) all_normals.get(i * 3);
                    normal[1] = (float) all_normals.get(i * 3 + 1);
                    normal[2] = (float) all_normals.get(i * 3 + 2);

                    //vertex and normal rotation
                    Ut.mult_mat9_3(rot_mat, temp_vec, res_vec);
                    // Normals are turned with the same matrix but not moved or stretched, since
                    // they are directions.
                    Ut.mult_mat9_3(rot_mat, normal, res_norm);
                    // Subtracting the negative dif moves points with x > 0 out by 0.175 and points
                    // with x < 0 out by 0.175 the other way. A block spanning ±2.175 becomes
                    // ±2.35, matching the 4.7 centre width. Points exactly at x = 0 stay put.
                    if (res_vec[0] > 0)
                        res_vec[0] -= dif;
                    else if (res_vec[0] < 0)
                        res_vec[0] += dif;

                    // After the turn the whole block moves 9.89 toward -z.
                    res_vec[2] -= 9.89f;


                    for (int j = 0; j < 3; j++) {
                        all_triangles.add(res_vec[j]);
                        all_normals.add(res_norm[j]);
                    }
                }
            }
        // Source is the 30 vertices before the turned block, the shifted strip copy again.
        ind1 = all_triangles.size()/3-30;
        ind = all_triangles.size()/3-60;

        Ut.set_rot_matY3(rot_mat,180f);
            test = false;
            if(!test) {
                for (int i = ind; i < ind1; i++) {
                    //translate vector
                    temp_vec[0] = (float) all_triangles.get(i * 3) + 2.6f;
                    temp_vec[1] = (float) all_triangles.get(i * 3 + 1);
                    temp_vec[2] = (float) all_triangles.get(i * 3 + 2) + (1.5f * side_panel_length + 2f * rad_med + rad);


                    normal[0] = (float) all_normals.get(i * 3);
                    normal[1] = (float) all_normals.get(i * 3 + 1);
                    normal[2] = (float) all_normals.get(i * 3 + 2);

                    //vertex and normal rotation
                    Ut.mult_mat9_3(rot_mat, temp_vec, res_vec);
                    Ut.mult_mat9_3(rot_mat, normal, res_norm);
                    // Before the turn this block is centred on the origin, as above, so the
                    // 180-degree turn keeps it there mirrored. The offsets then move it 2.59 along
                    // x and back by the same 7.475 in z.
                    res_vec[0] += 2.59f;

                    res_vec[2] -= 1.5f * side_panel_length + 2f * rad_med + rad;

                    for (int j = 0; j < 3; j++) {
                        all_triangles.add(res_vec[j]);
                        all_normals.add(res_norm[j]);
                    }
                }
            }

        //triangles
        ind1 = all_triangles.size()/3;
        // Third copy: the block just made, moved +4.95 in z with unchanged normals, undoing the
        // first copy's -4.95 shift.
        ind = all_triangles.size()/3-30;

        test = false;
        if(!test) {
            for (int i = ind; i < ind1; i++) {
                //translate vector
                temp_vec[0] = (float) all_triangles.get(i * 3);
                temp_vec[1] = (float) all_triangles.get(i * 3 + 1);
                temp_vec[2] = (float) all_triangles.get(i * 3 + 2) + (2f * rad_med + side_panel_length);


                normal[0] = (float) all_normals.get(i * 3);
                normal[1] = (float) all_normals.get(i * 3 + 1);
                normal[2] = (float) all_normals.get(i * 3 + 2);

                for (int j = 0; j < 3; j++) {
                    all_triangles.add(temp_vec[j]);
                    all_normals.add(normal[j]);
                }
            }
        }

        // Source is the turned -90-degree block, three blocks back from the end.
        ind1 = all_triangles.size()/3-60;
        ind = all_triangles.size()/3-90;
        //normal rotation angle
        Ut.set_rot_matY3(rot_mat,180f);
        test = false;
        if(!test) {
            for (int i = ind; i < ind1; i++) {
                //translate vector
                temp_vec[0] = (float) all_triangles.get(i * 3);
                temp_vec[1] = (float) all_triangles.get(i * 3 + 1);
                // z + 9.89 undoes that block's earlier -9.89 and re-centres it on the origin. The
                // 180-degree turn then mirrors it in place, and the -0.1 shift sets its depth.
                temp_vec[2] = (float) all_triangles.get(i * 3 + 2) + (9.89f);

                normal[0] = (float) all_normals.get(i * 3);
                normal[1] = (float) all_normals.get(i * 3 + 1);
                normal[2] = (float) all_normals.get(i * 3 + 2);

                //vertex and normal rotation
                Ut.mult_mat9_3(rot_mat, temp_vec, res_vec);
                Ut.mult_mat9_3(rot_mat, normal, res_norm);
                res_vec[0] += 0f;

                res_vec[2] -= 0.1f;

                for (int j = 0; j < 3; j++) {
                    all_triangles.add(res_vec[j]);
                    all_normals.add(res_norm[j]);
                }
            }

         }

    }}

    /**
     * Writes 16 flat triangles (144 floats, so res_tr needs at least that) in the y = 0 plane.
     * They fill the bands between the arc fans and the central area. The first pair covers the
     * near edge, x from -2.7+rad to 2.7-rad and z 0 to -rad.
     */
    public void make_side_panels(float[] res_tr,float rad, float rad_med){
                //flat panels between the arcs and the central part
                res_tr[0] = -2.7f+rad;res_tr[1] = 0;res_tr[2] = 0;
                res_tr[3] = -2.7f+rad;res_tr[4] = 0;res_tr[5] = 0-rad;
                res_tr[6] = 2.7f-rad;res_tr[7] = 0;res_tr[8] = 0-rad;

                res_tr[9] = -2.7f+rad;res_tr[10] = 0;res_tr[11] = 0;
                res_tr[12] = 2.7f-rad;res_tr[13] = 0;res_tr[14] =0-rad;
                res_tr[15] = 2.7f-rad;res_tr[16] = 0;res_tr[17] = 0;

                // Left edge, upper half: x -2.7..-2.7+rad, z from -rad down to the middle cut-out
                // at -5+rad_med.
                res_tr[18] = -2.7f;res_tr[19] = 0;res_tr[20] = 0-rad;
                res_tr[21] = -2.7f;res_tr[22] = 0;res_tr[23] = -5f+rad_med;
                res_tr[24] = -2.7f+rad;res_tr[25] = 0;res_tr[26] = -5f+rad_med;

                res_tr[27] = -2.7f;res_tr[28] = 0;res_tr[29] = 0-rad;
                res_tr[30] = -2.7f+rad;res_tr[31] = 0;res_tr[32] = -5f+rad_med;
                res_tr[33] = -2.7f+rad;res_tr[34] = 0;res_tr[35] = 0-rad;

                // Left edge, lower half: from below the middle cut-out at -5-rad_med to -10+rad.
                res_tr[36] = -2.7f;res_tr[37] = 0;res_tr[38] = -5f-rad_med;
                res_tr[39] = -2.7f;res_tr[40] = 0;res_tr[41] = -10f+rad;
                res_tr[42] = -2.7f+rad;res_tr[43] = 0;res_tr[44] = -10f+rad;

                res_tr[45] = -2.7f;res_tr[46] = 0;res_tr[47] = -5f-rad_med;
                res_tr[48] = -2.7f+rad;res_tr[49] = 0;res_tr[50] = -10f+rad;
                res_tr[51] = -2.7f+rad;res_tr[52] = 0;res_tr[53] = -5f-rad_med;

                // Far edge band, z -10+rad..-10, between the far corner arcs.
                res_tr[54] = -2.7f+rad;res_tr[55] = 0;res_tr[56] = -10f+rad;
                res_tr[57] = -2.7f+rad;res_tr[58] = 0;res_tr[59] = -10f;
                res_tr[60] = 2.7f-rad;res_tr[61] = 0;res_tr[62] = -10f;

                res_tr[63] = -2.7f+rad;res_tr[64] = 0;res_tr[65] = -10f+rad;
                res_tr[66] = 2.7f-rad;res_tr[67] = 0;res_tr[68] = -10f;
                res_tr[69] = 2.7f-rad;res_tr[70] = 0;res_tr[71] = -10f+rad;

                // Right edge, lower half, mirroring the left one.
                res_tr[72] = 2.7f-rad;res_tr[73] = 0;res_tr[74] = -5f-rad_med;
                res_tr[75] = 2.7f-rad;res_tr[76] = 0;res_tr[77] = -10f+rad;
                res_tr[78] = 2.7f;res_tr[79] = 0;res_tr[80] = -10f+rad;

                res_tr[81] = 2.7f-rad;res_tr[82] = 0;res_tr[83] = -5f-rad_med;
                res_tr[84] = 2.7f;res_tr[85] = 0;res_tr[86] = -10f+rad;
                res_tr[87] = 2.7f;res_tr[88] = 0;res_tr[89] = -5f-rad_med;


                // Right edge, upper half.
                res_tr[90] = 2.7f-rad;res_tr[91] = 0;res_tr[92] = 0-rad;
                res_tr[93] = 2.7f-rad;res_tr[94] = 0;res_tr[95] = -5f+rad_med;
                res_tr[96] = 2.7f;res_tr[97] = 0;res_tr[98] = -5f+rad_med;

                res_tr[99] = 2.7f-rad;res_tr[100] = 0;res_tr[101] = 0-rad;
                res_tr[102] = 2.7f;res_tr[103] = 0;res_tr[104] = -5f+rad_med;
                res_tr[105] = 2.7f;res_tr[106] = 0;res_tr[107] = 0-rad;


                // Narrow fillers beside the middle cut-outs, x from -2.7+rad_med to -2.7+rad (0.05
                // wide with 0.35 and 0.3) over z -5±rad_med. They are needed because the middle
                // fans end at radius rad_med while the edge bands reach inward to rad.
                res_tr[108] = -2.7f+rad_med;res_tr[109] = 0;res_tr[110] = -5f+rad_med;
                res_tr[111] = -2.7f+rad_med;res_tr[112] = 0;res_tr[113] = -5f-rad_med;
                res_tr[114] = -2.7f+rad_med+(rad-rad_med);res_tr[115] = 0;res_tr[116] = -5f-rad_med;

                res_tr[117] = -2.7f+rad_med;res_tr[118] = 0;res_tr[119] = -5f+rad_med;
                res_tr[120] = -2.7f+rad_med+(rad-rad_med);res_tr[121] = 0;res_tr[122] = -5f-rad_med;
                res_tr[123] = -2.7f+rad_med+(rad-rad_med);res_tr[124] = 0;res_tr[125] = -5f+rad_med;

                // Right-hand filler, x 2.7-rad..2.7-rad_med.
                res_tr[126] = 2.7f-rad;res_tr[127] = 0;res_tr[128] = -5f+rad_med;
                res_tr[129] = 2.7f-rad;res_tr[130] = 0;res_tr[131] = -5f-rad_med;
                res_tr[132] = 2.7f-rad_med;res_tr[133] = 0;res_tr[134] = -5f-rad_med;

                res_tr[135] = 2.7f-rad;res_tr[136] = 0;res_tr[137] = -5f+rad_med;
                res_tr[138] = 2.7f-rad_med;res_tr[139] = 0;res_tr[140] = -5f-rad_med;
                res_tr[141] = 2.7f-rad_med;res_tr[142] = 0;res_tr[143] = -5f+rad_med;
    }
    class rec_parts{
         float coords[] = {
                -2.1f,  0.0f, -0.6f,
                -2.1f,  0.0f,  -9.4f,
                2.1f,  0.0f,  -9.4f,
                // second triangle
                -2.1f,  0.0f,  -0.6f,
                2.1f,  0.0f, -9.4f,
                2.1f,  0.0f,  -0.6f};

        float[] normals = new float[] {
                0.0f, 1.0f, 0.0f,
                0.0f, 1.0f, 0.0f,
                0.0f, 1.0f, 0.0f,
                0.0f, 1.0f, 0.0f,
                0.0f, 1.0f, 0.0f,
                0.0f, 1.0f, 0.0f};
        public rec_parts(float[] coords){

        }
        public void draw(){

        }

        }


    /**
     * Fills the central rectangle, x from -2.7+angle_arcs_rad to 2.7-angle_arcs_rad, with six
     * triangles in three bands along z. res_tr must hold 54 floats.
     */
    public void make_central_triangles(float[] res_tr,float angle_arcs_rad){


        boolean test = true;
        if(!test){
            //first triangle for central part!!!!!!!
            res_tr[0] = -2.7f+angle_arcs_rad;res_tr[1] = 0;res_tr[2] = 0-angle_arcs_rad;
            res_tr[3] = -2.7f+angle_arcs_rad;res_tr[4] = 0;res_tr[5] = -10f+angle_arcs_rad;
            res_tr[6] = 2.7f-angle_arcs_rad;res_tr[7] = 0;res_tr[8] = -10f+angle_arcs_rad;
            //second triangle   for central part!!!!!!!
            res_tr[9] = 2.7f-angle_arcs_rad;res_tr[10] = 0;res_tr[11] = -10f+angle_arcs_rad;
            res_tr[12] = 2.7f-angle_arcs_rad;res_tr[13] = 0;res_tr[14] = 0-angle_arcs_rad;
            res_tr[15] = -2.7f+angle_arcs_rad;res_tr[16] = 0;res_tr[17] = 0-angle_arcs_rad;

        } else {
            // -4.7 and -5.3 equal -5 + 0.3 and -5 - 0.3, the constructor's middle arc radius, so
            // the bands meet the side panels only while that radius stays 0.3. Band one runs from
            // -angle_arcs_rad to -4.7, band two from -5.3 to -10+angle_arcs_rad, and band three
            // covers -4.7..-5.3.
            float south_board_level = -4.7f;
            //first triangle for central part!!!!!!!
            res_tr[0] = -2.7f+angle_arcs_rad;res_tr[1] = 0;res_tr[2] = 0-angle_arcs_rad;
            res_tr[3] = -2.7f+angle_arcs_rad;res_tr[4] = 0;res_tr[5] = south_board_level;
            res_tr[6] = 2.7f-angle_arcs_rad;res_tr[7] = 0;res_tr[8] = south_board_level;
            //second triangle   for central part!!!!!!!
            res_tr[9] = -2.7f+angle_arcs_rad;res_tr[10] = 0;res_tr[11] = 0-angle_arcs_rad;
            res_tr[12] = 2.7f-angle_arcs_rad;res_tr[13] = 0;res_tr[14] = south_board_level;
            res_tr[15] = 2.7f-angle_arcs_rad;res_tr[16] = 0;res_tr[17] = 0-angle_arcs_rad;
            //third triangle for central part!!!!!!!
            res_tr[18] = -2.7f+angle_arcs_rad;res_tr[19] = 0;res_tr[20] = -5.3f;
            res_tr[21] = -2.7f+angle_arcs_rad;res_tr[22] = 0;res_tr[23] = -10f+angle_arcs_rad;
            res_tr[24] = 2.7f-angle_arcs_rad;res_tr[25] = 0;res_tr[26] = -10f+angle_arcs_rad;
            //fourth triangle for central part!!!!!!!
            res_tr[27] = -2.7f+angle_arcs_rad;res_tr[28] = 0;res_tr[29] = -5.3f;
            res_tr[30] = 2.7f-angle_arcs_rad;res_tr[31] = 0;res_tr[32] = -10f+angle_arcs_rad;
            res_tr[33] = 2.7f-angle_arcs_rad;res_tr[34] = 0;res_tr[35] = -5.3f;
            //fifth triangle for south and central parts!!!!!!!
            res_tr[36] = -2.7f+angle_arcs_rad;res_tr[37] = 0;res_tr[38] = south_board_level;
            res_tr[39] = -2.7f+angle_arcs_rad;res_tr[40] = 0;res_tr[41] = -5.3f;
            res_tr[42] = 2.7f-angle_arcs_rad;res_tr[43] = 0;res_tr[44] = -5.3f;
            //sixth triangle for central part!!!!!!!
            res_tr[45] = -2.7f+angle_arcs_rad;res_tr[46] = 0;res_tr[47] = south_board_level;
            res_tr[48] = 2.7f-angle_arcs_rad;res_tr[49] = 0;res_tr[50] = -5.3f;
            res_tr[51] = 2.7f-angle_arcs_rad;res_tr[52] = 0;res_tr[53] = south_board_level;

        }

    }
    /**
     * Writes num_of_rot+2 points of a quarter circle of the given radius centred on the origin
     * into res_coords, which must hold (num_of_rot+2)*3 floats. The first point is (radius, 0, 0)
     * and the last is written directly as (0, 0, -radius). The points between come from turning
     * the first point with the Ut matrix.
     */
    public void create_arc1_coords(float []res_coords, float radius,float num_of_rot){
        float rot_vertice[] = {radius,0,0};
        // With num_of_rot 2 the step is 90 / 3 = 30 degrees.
        float angle = 90f/(1+num_of_rot);
        float rot_mat[] = {0,0,0,0,0,0,0,0,0};
        float res_ver[] = {0,0,0};
        int index=0;
        //first vertice
        res_coords[index++] = rot_vertice[0];res_coords[index++] = rot_vertice[1];res_coords[index++] = rot_vertice[2];
        Ut.set_rot_matY3(rot_mat,angle);
        for(int i=0;i<num_of_rot;i++){
            Ut.mult_mat9_3(rot_mat,rot_vertice,res_ver);
            for(int j=0;j<3;j++)
                res_coords[index++] = res_ver[j];
            // The angle doubles on each pass, so the two turned points with num_of_rot 2 sit at 30
            // and 60 degrees.
            angle += angle;
            Ut.set_rot_matY3(rot_mat,angle);
        }
        res_coords[index++] = 0;res_coords[index++] = 0;res_coords[index++] = -radius;


    }

    /**
     * Turns four arc points into a fan shifted -2.7 in x. The loop runs exactly three times, so
     * arc1_coords needs 12 floats and triangles_coords 63. Step i joins points i and i+1 with the
     * corner (x_i, z_{i+1}). Each later step adds two triangles closing the rectangle from x_i out
     * to x = rad between z_i and z_{i+1}. Step 0 gets no rectangle because point 0 already lies at
     * x = rad, so it would have zero width.
     */
    public void create_arc1_triangles(float []arc1_coords,float [] triangles_coords,float rad){
        int index1=0;
        int index2=0;

        for(int i=0;i< 3;i++) {
            // Step back one point so each step starts at the previous step's end point.
            if(i > 0)
                index2 -= 3;
            //2 triangles for 2 deg
                for (int k = 0; k < 6; k++){
                    triangles_coords[index1++] = arc1_coords[index2++];
                    // Among the six floats copied, floats 0 and 3 are the two points' x values.
                    if (k == 0 || k == 3 ){
                        triangles_coords[index1-1] -= 2.7f; //translate OX while it not translate in principal function
                    }

                }
                //longitude line beginning
                triangles_coords[index1++] = arc1_coords[index2-6]-2.7f;triangles_coords[index1++] = 0;triangles_coords[index1++] = arc1_coords[index2-1];
                // side parts
                if (i != 0) {
                    // index2-6 is x of point i, index2-4 its z, and index2-1 the z of point i+1.
                    triangles_coords[index1++] = arc1_coords[index2 - 6]-2.7f;
                    triangles_coords[index1++] = 0;
                    triangles_coords[index1++] = arc1_coords[index2 - 4];
                    triangles_coords[index1++] = arc1_coords[index2 - 6]-2.7f;
                    triangles_coords[index1++] = 0;
                    triangles_coords[index1++] = arc1_coords[index2 - 1];
                    triangles_coords[index1++] = rad - 2.7f;
                    triangles_coords[index1++] = 0;
                    triangles_coords[index1++] = arc1_coords[index2 - 4];

                    triangles_coords[index1++] = rad-2.7f;triangles_coords[index1++] = 0;triangles_coords[index1++] = arc1_coords[index2-4];
                    triangles_coords[index1++] = arc1_coords[index2 - 6]-2.7f;
                    triangles_coords[index1++] = 0;
                    triangles_coords[index1++] = arc1_coords[index2 - 1];
                    triangles_coords[index1++] = rad-2.7f;triangles_coords[index1++] = 0;triangles_coords[index1++] = arc1_coords[index2-1];

                }


        }
    }
    /**
     * Copies every vertex of a create_arc1_triangles fan, adding 2.7 to x so the arc is centred on
     * the origin again. Each vertex is then turned by angle degrees with Ut and moved by x and z.
     * The output must be at least as long as the input. Example: angle 180, x 2.7, z -10 puts the
     * centre at (2.7, 0, -10).
     */
    public void create_arc_triangles(float []arc1_triangles_coords,float [] triangles_coords,float angle,float x,float z){
        int l = arc1_triangles_coords.length/3;
        float temp_ver[] = {0,0,0};
        float res_ver[] = {0,0,0};
        float rot_mat[]  = {0,0,0,0,0,0,0,0,0};
        int index=0;
        //each vertice in 2rd arc
        for(int i=0;i<l;i++){
            //translate vector
            temp_ver[0] = arc1_triangles_coords[i*3]+2.7f;temp_ver[1] = arc1_triangles_coords[i*3+1];temp_ver[2] = arc1_triangles_coords[i*3+2];
            //initialize rotation matrix
            Ut.set_rot_matY3(rot_mat,angle);
            //make rotation
            Ut.mult_mat9_3(rot_mat,temp_ver,res_ver);

            // Moving after the turn keeps the arc centre exactly at (x, 0, z) whatever the angle.
            res_ver[0] +=x;res_ver[2] +=z;
            for(int j=0;j<3;j++)
                triangles_coords[index++] = res_ver[j];

        }

    }
    /**
     * Same result as create_arc_triangles with angle 180, x 2.7 and z -10.
     */
    public void create_arc3_triangles(float []arc1_triangles_coords,float [] triangles_coords){
        int l = arc1_triangles_coords.length/3;
        float temp_ver[] = {0,0,0};
        float res_ver[] = {0,0,0};
        float rot_mat[]  = {0,0,0,0,0,0,0,0,0};
        int index=0;
        //each vertice in 2rd arc
        for(int i=0;i<l;i++) {
            //translate vector
            temp_ver[0] = arc1_triangles_coords[i * 3]+2.7f;
            temp_ver[1] = arc1_triangles_coords[i * 3 + 1];
            temp_ver[2] = arc1_triangles_coords[i * 3 + 2];
            //initialize rotation matrix
            Ut.set_rot_matY3(rot_mat,180);
            //make rotation
            Ut.mult_mat9_3(rot_mat,temp_ver,res_ver);

            res_ver[0] += 2.7f;
            res_ver[2] -= 10f;
            for (int j = 0; j < 3; j++)
                triangles_coords[index++] = res_ver[j];

        }

    }
    /**
     * Same result as create_arc_triangles with angle 90, x 2.7 and z 0.
     */
    public void create_arc4_triangles(float []arc1_triangles_coords,float [] triangles_coords){
        int l = arc1_triangles_coords.length/3;
        float temp_ver[] = {0,0,0};
        float res_ver[] = {0,0,0};
        float rot_mat[]  = {0,0,0,0,0,0,0,0,0};
        int index=0;
        //each vertice in 2rd arc
        for(int i=0;i<l;i++){
            //translate vector
            temp_ver[0] = arc1_triangles_coords[i*3]+2.7f;temp_ver[1] = arc1_triangles_coords[i*3+1];temp_ver[2] = arc1_triangles_coords[i*3+2];
            //initialize rotation matrix
            Ut.set_rot_matY3(rot_mat,90);
            //make rotation
            Ut.mult_mat9_3(rot_mat,temp_ver,res_ver);

            res_ver[0] += 2.7f;

            for(int j=0;j<3;j++)
                triangles_coords[index++] = res_ver[j];

        }

    }
    /**
     * Appends each float, boxed, to all_triangles in array order. No normals are added here, so
     * the caller must add them to keep the two Vectors in step.
     */
    public void put_to_all_triangles(float []ver_to_be_added){
        for(int i=0;i<ver_to_be_added.length;i++)
            all_triangles.add(ver_to_be_added[i]);
    }

    /**
     * Binds the prebuilt vertex and normal buffers and draws every vertex as a plain triangle
     * list, three consecutive indices per triangle. It needs a current GL context and uses the
     * buffers the constructor built.
     */
    public void draw(GL10 gl) {
        float black_color[]={0f,0f,0f, 1f};
        float shiny []=new float[1];
        shiny[0] = 100f;
        float dark_green[] = {0f,0.5f,0f, 1f};
        float yellow_color[] = {255f/255,255f/255,0f, 1f};
        float red[] = {0f,0.5f,0f, 1f};


        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
          // Ambient and diffuse both come from red, whose values are {0, 0.5, 0, 1}.
          gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_AMBIENT, Ut.makeFloatBuffer(red));
         gl.glMaterialfv(GL10.GL_FRONT_AND_BACK,GL10.GL_DIFFUSE, Ut.makeFloatBuffer(red));

        // Stride 0 means the buffers are tightly packed.
        gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertices);
        gl.glNormalPointer(GL10.GL_FLOAT, 0, normals);
        // With identity indices this draws the vertices in append order: 414 vertices, 138
        // triangles, with the current geometry.
        gl.glDrawElements(GL10.GL_TRIANGLES, drawOrder.length, GL10.GL_UNSIGNED_SHORT, drawOrder1);

        // Turning the arrays off stops later draw calls from reading these pointers unless they
        // enable them again.
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
    }

}
