/*
 * Static helpers shared by the game, all working on plain float arrays or on GameController.balls.
 * One group builds and multiplies column-major 3x3 and 4x4 matrices (rotations take degrees) and
 * packs arrays into direct native-order buffers for GL. Another handles 3D and 2D vector
 * arithmetic. The table-geometry group finds the foot of a perpendicular on a segment's line,
 * feeds it to the strict span test, and combines that with a distance under two radii of ball 0 to
 * decide whether a ball blocks a path. Apart from reading ball positions, alive flags and radius
 * from GameController, the class keeps no state.
 */
package com.galverix.simplebilliards3d;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Ut {

    /**
     * Multiplies two column-major 4x4 matrices, res = mat1 * mat2. For result index i, the column
     * start is 4*(i/4) and the k loop finds the 1-based row i%4 + 1. res[i] is therefore that row
     * of mat1 dotted with that column of mat2; e.g. i = 6 gives column start 4 and k = 3, so row 2
     * of mat1 times column 1 of mat2. The count comes from mat2.length, so 16-element arrays are
     * expected. res_m must not be mat1 or mat2, since early writes would feed later reads.
     */
    static void mult_matrixes(float[] mat1, float[] mat2, float[] res_m) {
        int first_column_el = 0;
        int num_el = mat2.length;
        for (int i = 0; i < num_el; i++) {
            if (i <= 3) first_column_el = 0;
            if ((i > 3) && (i < 8)) first_column_el = 4;
            if ((i > 7) && (i < 12)) first_column_el = 8;
            if (i > 11) first_column_el = 12;
            int first_row_el = 1;
            for (int k = 1; k < 5; k++)
                if ((i + 1 - k) % 4 == 0) {
                    first_row_el = k;
                    break;
                }
            res_m[i] = mat1[first_row_el - 1] * mat2[first_column_el] + mat1[first_row_el - 1 + 4] * mat2[first_column_el + 1] + mat1[first_row_el - 1 + 8] * mat2[first_column_el + 2] + mat1[first_row_el - 1 + 12] * mat2[first_column_el + 3];

        }
    }

    /**
     * Copies mat1.length entries, so mat2 must be at least as long as mat1.
     */
    static void copy_matrix(float[] mat1, float[] mat2) {
        for (int i = 0; i < mat1.length; i++) {
            mat2[i] = mat1[i];
        }
    }


    static ShortBuffer makeShortBuffer ( short[] arr)
    {
        // 2 bytes per short. The buffer is direct and in native order so GL can read it, and the
        // position is reset to 0 so reads start at the first element.
        ByteBuffer bb= ByteBuffer.allocateDirect(arr.length*2);
        bb.order(ByteOrder.nativeOrder());
       ShortBuffer sb= bb.asShortBuffer();
        sb.put(arr);
        sb.position(0);
        return sb;
    }

    static FloatBuffer makeFloatBuffer (float[] arr)
    {
        // Same layout as makeShortBuffer, with 4 bytes per float.
        ByteBuffer bb= ByteBuffer.allocateDirect(arr.length*4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb= bb.asFloatBuffer();
        fb.put(arr);
        fb.position(0);
        return fb;
    }

    /**
     * Multiplies a column-major 3x3 matrix by a 3-vector. All three results are held in locals
     * before any store, so res_mat may be the same array as vertice.
     */
    static void mult_mat9_3(float[] mat, float[] vertice, float[] res_mat) {
        float x = mat[0] * vertice[0] + mat[3] * vertice[1] + mat[6] * vertice[2];
        float y = mat[1] * vertice[0] + mat[4] * vertice[1] + mat[7] * vertice[2];
        float z = mat[2] * vertice[0] + mat[5] * vertice[1] + mat[8] * vertice[2];
        res_mat[0] = x;
        res_mat[1] = y;
        res_mat[2] = z;
    }

   /**
    * Fills a column-major 3x3 rotation about X. The angle is in degrees and is turned into radians
    * as angle*3.14/180. Used with mult_mat9_3 it gives y' = cos*y - sin*z and z' = sin*y + cos*z.
    */
   static void set_rot_matX3(float[] rot_matx, float angle) {
       rot_matx[0] = 1;
       rot_matx[1] = 0;
       rot_matx[2] = 0;
       rot_matx[3] = 0;
       rot_matx[4] = (float) Math.cos((angle * 3.14) / 180);
       rot_matx[5] = (float) Math.sin((angle * 3.14) / 180);
       rot_matx[6] = 0;
       rot_matx[7] = -(float) Math.sin((angle * 3.14) / 180);
       rot_matx[8] = (float) Math.cos((angle * 3.14) / 180);

   }
    /**
     * Rotation about Y in the same layout: x' = cos*x + sin*z and z' = -sin*x + cos*z.
     */
    static void set_rot_matY3(float[] rot_matx,float angle) {
        rot_matx[0] = (float) Math.cos((angle*3.14)/180);
        rot_matx[1] = 0;
        rot_matx[2] = -(float)Math.sin((angle*3.14)/180);
        rot_matx[3] = 0;
        rot_matx[4] = 1;
        rot_matx[5] = 0;
        rot_matx[6] = (float)Math.sin((angle*3.14)/180);
        rot_matx[7] = 0;
        rot_matx[8] = (float)Math.cos((angle*3.14)/180);

    }

    /**
     * Cross product of (ver1 - ver2) and (ver3 - ver2), so the direction follows the order of the
     * three vertices around ver2. With normalize set, collinear or repeated vertices make d zero
     * and every component NaN.
     */
    static void get_normal(float[] ver1,float[] ver2,float[] ver3,float[] normal,boolean normalize)
    {
        float [] vec1={0,0,0};
        float [] vec2={0,0,0};

        for(int i=0;i<3;i++)
        {
            vec1[i]=ver1[i]-ver2[i];
            vec2[i]=ver3[i]-ver2[i];
        }
        normal[0]=vec1[1]*vec2[2]-vec1[2]*vec2[1];
        normal[1]=vec1[2]*vec2[0]-vec1[0]*vec2[2];
        normal[2]=vec1[0]*vec2[1]-vec1[1]*vec2[0];
        if(normalize) {
            float d = (float) Math.sqrt(normal[0] * normal[0] + normal[1] * normal[1] + normal[2] * normal[2]);
            normal[0] = normal[0] / d;
            normal[1] = normal[1] / d;
            normal[2] = normal[2] / d;
        }

    }

    /**
     * Works in place. A zero vector turns into NaN components.
     */
    static void normalize3D_vec(float[] vec) {
        float l=(float)Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]+vec[2]*vec[2]);
        vec[0]/=l;
        vec[1]/=l;
        vec[2]/=l;
    }

    /**
     * Returns a new array and leaves vec unchanged. A zero vector gives NaN components.
     */
    static float[] get_normalized_vector2D(float[] vec)
    {
        float l=(float)Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]);
        float[] normvect={vec[0]/l,vec[1]/l};
        return normvect;

    }

    /**
     * Builds a column-major 4x4 translation by (x, 0, z) in slots 12 and 14. Index 3 is not
     * written and keeps whatever the array already held.
     */
    static void set_trmat(float x,float z,float[]tr_mat)
    {
        tr_mat[0]=1;
        tr_mat[1] = 0;
        tr_mat[2] = 0;
        tr_mat[4] = 0;
        tr_mat[5] = 1;
        tr_mat[6] = 0;
        tr_mat[7] = 0;
        tr_mat[8] = 0;
        tr_mat[9] = 0;
        tr_mat[10] = 1;
        tr_mat[11] = 0;
        tr_mat[12] = x;
        tr_mat[13] = 0;
        tr_mat[14] = z;
        tr_mat[15] = 1;

    }

    /**
     * 4x4 column-major form of set_rot_matY3 with the same signs. Unlike the 3x3 setters, the
     * angle argument comes first.
     */
    public static void set_rot_matY4(float angle,float[] rot_mat) {
        rot_mat[0] = (float) Math.cos((angle*3.14)/180);
        rot_mat[1] = 0;
        rot_mat[2] = -(float)Math.sin((angle*3.14)/180);
        rot_mat[3] = 0;
        rot_mat[4] = 0;
        rot_mat[5] = 1;
        rot_mat[6] = 0;
        rot_mat[7] = 0;
        rot_mat[8] = (float)Math.sin((angle*3.14)/180);
        rot_mat[9] = 0;
        rot_mat[10] = (float)Math.cos((angle*3.14)/180);

        rot_mat[11] = 0;


        rot_mat[12] = 0;
        rot_mat[13] = 0;
        rot_mat[14] = 0;

        rot_mat[15] = 1;

    }


    /**
     * Column-major 4x4 rotation about Z: x' = cos*x - sin*y and y' = sin*x + cos*y, with z and w
     * unchanged.
     */
    public static void set_rot_matZ4(float angle,float[]rot_matx) {
        rot_matx[0] = (float) Math.cos((angle*3.14)/180);
        rot_matx[1] = (float) Math.sin((angle*3.14)/180);
        rot_matx[2] = 0;
        rot_matx[3] = 0;
        rot_matx[4] = -(float)Math.sin((angle*3.14)/180);
        rot_matx[5] = (float)Math.cos((angle*3.14)/180);
        rot_matx[6] = 0;
        rot_matx[7] = 0;
        rot_matx[8] = 0;
        rot_matx[9] = 0;
        rot_matx[10] = 1;
        rot_matx[11] = 0;
        rot_matx[12] = 0;
        rot_matx[13] = 0;
        rot_matx[14] = 0;
        rot_matx[15] = 1;


    }
    /**
     * 3x3 form of set_rot_matZ4; here the matrix argument comes first.
     */
    public static void set_rot_matZ3(float[]rot_matx,float angle)
    {
        rot_matx[0] = (float) Math.cos((angle*3.14)/180);
        rot_matx[1] = (float) Math.sin((angle*3.14)/180);
        rot_matx[2] = 0;
        rot_matx[3] =-(float)Math.sin((angle*3.14)/180);
        rot_matx[4] = (float)Math.cos((angle*3.14)/180);
        rot_matx[5] = 0;
        rot_matx[6] = 0;
        rot_matx[7] = 0;
        rot_matx[8] = 1;

    }

    static float get_3Dvector_length(float[] vec)
    {
        return (float)Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]+vec[2]*vec[2]);
    }

    static float get_2Dvector_length(float[] vec)
    {
        return (float)Math.sqrt(vec[0]*vec[0]+vec[1]*vec[1]);
    }

    /**
     * Result points from ver1 to ver2 (ver2 - ver1).
     */
    static void find_3Dvec (float[] ver1,float[] ver2, float[] res_vec)
    {
        for (int i=0;i<3;i++) {
            res_vec[i] = ver2[i] - ver1[i];
        }
    }

    static void find_2Dvec (float[] ver1,float[] ver2, float[] res_vec)
    {
        for (int i=0;i<2;i++) {
            res_vec[i] = ver2[i] - ver1[i];
        }
    }

    /**
     * Signed scalar projection vec1·vec2 / |vec2|; e.g. (3,4,0) onto (2,0,0) gives 6/2 = 3. A zero
     * vec2 divides by zero and yields NaN or infinity rather than an exception.
     */
    static float projection_3Dvec(float[] vec1,float[]vec2)// find 1st vector projection on second vector;
    {
        return Ut.scalar_product(vec1, vec2)/Ut.get_3Dvector_length(vec2);
    }

    static float projection_2Dvec(float[] vec1,float[]vec2)// find 1st vector projection on second vector;
    {
        return Ut.scalar_product2Dvec(vec1, vec2)/Ut.get_2Dvector_length(vec2);
    }

    static float scalar_product(float[] vec1,float[]vec2)
    {
        return vec1[0]*vec2[0]+vec1[1]*vec2[1]+vec1[2]*vec2[2];
    }

    static float scalar_product2Dvec(float[] vec1,float[]vec2)
    {
        return vec1[0]*vec2[0]+vec1[1]*vec2[1];
    }

    /**
     * norm = (vec[1], -vec[0]) is perpendicular to vec, and C places the line norm·p + C = 0
     * through the ball's position. The result is |norm·point + C| / |norm|. E.g. vec (1,0), ball
     * at (0,0) and point (5,3) give norm (0,-1) and k = -3, so the distance is 3.
     */
    static float get_dis_between_vec_and_point(float[] vec,float[]point,sphere3 ball)//distance from point to the line through the ball's position along vec (A*x+B*y+C=0)
    {
        float []norm={vec[1],-vec[0]};
        float C =-(norm[0]*ball.pos2D.x+norm[1]*ball.pos2D.y);
        float k=(point[0]*norm[0]+point[1]*norm[1]+C);
        if(k<0)k=-k;
        float dis=k/Ut.get_2Dvector_length(norm);
        return dis;
    }

    /**
     * Same column-major product as mult_matrixes, with the same rules: 16-element arrays, and
     * res_m must not alias an input.
     */
    public static void mult_matrixes4(float[] mat1, float[] mat2, float[] res_m) {
        int first_column_el = 0;
        int num_el = mat2.length;
        for (int i = 0; i < num_el; i++) {
            if (i <= 3) first_column_el = 0;
            if ((i > 3) && (i < 8)) first_column_el = 4;
            if ((i > 7) && (i < 12)) first_column_el = 8;
            if (i > 11) first_column_el = 12;
            int first_row_el = 1;
            for (int k = 1; k < 5; k++)
                if ((i + 1 - k) % 4 == 0) {
                    first_row_el = k;
                    break;
                }
            res_m[i] = mat1[first_row_el - 1] * mat2[first_column_el] + mat1[first_row_el - 1 + 4] * mat2[first_column_el + 1] + mat1[first_row_el - 1 + 8] * mat2[first_column_el + 2] + mat1[first_row_el - 1 + 12] * mat2[first_column_el + 3];

        }
    }


  /**
   * Result is in degrees, 0 to 180. cos is kept within -1..1 against rounding, so parallel vectors
   * give 0 or 180. A zero-length vector makes cos NaN, so the angle is NaN too.
   */
  static   float  find_angle_between_two2Dvectors(float[] vec1, float[] vec2)
  {
      float cos= scalar_product2Dvec(vec1, vec2) / (get_2Dvector_length(vec1) * get_2Dvector_length(vec2));
      cos = Math.max(-1f, Math.min(1f, cos));
      // E.g. (1,0) and (0,1) give cos 0 and an angle of 90.
      float angle = (float) ((Math.acos(cos) * 180) / Math.PI);
      return  angle;

  }

    /**
     * Places a point two ball radii (the radius of GameController.balls[0]) from ball2 along
     * BallHoleVector. When BallHoleVector is within 60 degrees of the vector from ball2 to ball1,
     * it returns the unit direction from ball1 to that point scaled to length 0.4. Otherwise it
     * returns (0, 0). If ball1 sits exactly on that point, normalizing gives NaN.
     */
    static float[] findVelFromOneBallToSecond(sphere3 ball1,sphere3 ball2 ,float[]BallHoleVector)
    {
        // E.g. radius 0.5 and BallHoleVector (0, 3) give moveVector (0, 1).
        float []moveVector={ Ut.get_normalized_vector2D(BallHoleVector)[0]*GameController.balls[0].radius*2,Ut.get_normalized_vector2D(BallHoleVector)[1]*GameController.balls[0].radius*2};
         float []virtualBallPos={ball2.pos2D.x+moveVector[0],ball2.pos2D.y+moveVector[1]};
       float []Ball2Ball1Vector=new float[2];
        float [] vec1={ball2.pos2D.x,ball2.pos2D.y};
        float []vec2={ball1.pos2D.x,ball1.pos2D.y};
        Ut.find_2Dvec(vec1,vec2,Ball2Ball1Vector);
        float []Ball1VirtualBallVector;
        if(Ut.find_angle_between_two2Dvectors(BallHoleVector,Ball2Ball1Vector)<60) {
            Ball1VirtualBallVector=new float[2];
            Ut.find_2Dvec(vec2, virtualBallPos, Ball1VirtualBallVector);
            Ball1VirtualBallVector = Ut.get_normalized_vector2D(Ball1VirtualBallVector);
            Ball1VirtualBallVector[0] *= 0.4f;
            Ball1VirtualBallVector[1] *= 0.4f;
        }
        else {
            Ball1VirtualBallVector = new float[]{0, 0};
        }
        return Ball1VirtualBallVector;
    }

    /**
     * Scans the alive balls, skipping index 0 and ballIndex. It returns true at the first ball
     * whose center falls within the span of point1..point2 and lies less than two radii of ball 0
     * from their line, and false if there is none.
     */
    static boolean isThereBallBetweenTwoPoints(float[]point1,float[]point2,int ballIndex)
    {
        boolean z=true;
        float[]vec=new float[2];
        Ut.find_2Dvec(point1,point2,vec);
        for(int i=1;i<GameController.balls.length;i++) {
            if(i==ballIndex)continue;
            if(GameController.balls[i].alive) {

                   if(Ut.isPointLiesBetweenTwoPoints(point1,point2,new float[]{GameController.balls[i].pos2D.x,GameController.balls[i].pos2D.y})) {
                        // This measures from point2 to the line through ball i parallel to vec.
                        // Because that line is parallel to the segment, the value equals ball i's
                        // perpendicular distance from the segment's line.
                        if (Ut.get_dis_between_vec_and_point(vec,point2,GameController.balls[i])<2*GameController.balls[0].radius)
                            return z;

                }
            }

        }
        z=false;
        return z;

    }


    static boolean isPointLiesBetweenTwoPoints(float[]point1,float[]point2,float []point)//check,if point lies or not between point1 and point2
    {
     float[] norm1= new float[2];
     float[] norm2= new float[2];
     Ut.find_2Dvec(point1,point2,norm2);
        norm1[0]=-norm2[1];
        norm1[1]=norm2[0];
        float C1=-norm1[0]*point1[0]-norm1[1]*point1[1];
        float C2=-norm2[0]*point[0]-norm2[1]*point[1];
        float [] intersectionPoint=new float[2];
        intersectionPoint[1]=(norm2[0]*C1-norm1[0]*C2)/(norm1[0]*norm2[1]-norm2[0]*norm1[1]);
        // x by the same determinant, so a segment with point1 and point2 at one y is solved too.
        intersectionPoint[0]=(norm1[1]*C2-norm2[1]*C1)/(norm1[0]*norm2[1]-norm2[0]*norm1[1]);
        return isPointLiesBetweenTwoPointsWithinLineSegment(point1,point2,intersectionPoint);

    }

      /**
       * Same test as isPointLiesBetweenTwoPoints, with axis-aligned segments (A1 or B1 zero)
       * solved directly.
       */
      static boolean isPointLiesBetweenTwoPoints1(float[] point1,float[] point2,float []point)//check,if point lies or not between point1 and point2
     {
         float[] norm1= new float[2];
         float[] norm2= new float[2];
         Ut.find_2Dvec(point1,point2,norm2);
          norm1[0]=-norm2[1];
         norm1[1]=norm2[0];
         float A1=norm1[0],B1=norm1[1],A2=norm2[0],B2=norm2[1],C1=-A1*point1[0]-point1[1]*B1,C2=-A2*point[0]-point[1]*B2,x=0,y=0;
         float [] intersectionPoint=new float[2];
          if(A1!=0&&B1!=0) {
               y = (A2 * C1 - A1 * C2) / (A1 * B2 - A2 * B1);
               x = (-(B1 * (y) + C1)) / A1;
          }
          else if(A1==0)
          {
              // A1 == 0 means a horizontal segment: the foot takes point1's y and point's x. When
              // point1 equals point2, B1 and A2 are also 0 and both divisions give NaN.
              y=-C1/B1;
              x=-C2/A2;
          }
          else if(B1==0)
          {
              // B1 == 0 means a vertical segment: the foot takes point1's x and point's y.
              x=-C1/A1;
              y=-C2/B2;
          }
         intersectionPoint[1]=y;intersectionPoint[0]=x;
         return isPointLiesBetweenTwoPointsWithinLineSegment(point1,point2,intersectionPoint);

     }

    /**
     * True when the x of point lies strictly between the two x values, or its y strictly between
     * the two y values. Endpoints are excluded, and NaN coordinates make every comparison false.
     * For a horizontal segment the y test can never pass, so x decides: with (0,0) to (4,0), x = 1
     * passes while x = 4 or 5 fails.
     */
    static boolean isPointLiesBetweenTwoPointsWithinLineSegment(float[]point1,float[]point2,float []point)
    {
        if(((point[0]>point1[0])&&(point[0]<point2[0]))||((point[0]<point1[0])&&(point[0]>point2[0]))||((point[1]>point1[1])&&(point[1]<point2[1]))||((point[1]<point1[1])&&(point[1]>point2[1])))
            return true;
        else return false;
        }

    static boolean DoesPointLiesBetweenTwoPoints(float[]point1,float[]point2,float []point)
    {

        return false;
    }


    public static boolean doBallsOverlap(sphere3 b1, sphere3 b2)
    {
        // The center distance is rounded to one decimal before the compare, so the cut-off sits
        // near 0.35. A distance of 0.34 rounds to 0.3 and overlaps; 0.36 rounds to 0.4 and does
        // not.
        if(Math.round(10*b1.pos2D.subtract(b2.pos2D).length())/10.0f < 0.4f)
            return true;
        else return false;
    }

    static float findDistanceBetweenTwo2DPoints(float []point1,float []point2)
    {
        return (float)Math.sqrt((point1[0]-point2[0])*(point1[0]-point2[0])+(point1[1]-point2[1])*(point1[1]-point2[1]));
    }




    /**
     * Same perpendicular-foot solution as isPointLiesBetweenTwoPoints1, but the point is returned
     * instead of tested. Equal point1 and point2 give NaN coordinates.
     */
    static float[] findIntersectionPoint(float[]point1,float[]point2,float []point)//foot of the perpendicular from point onto the line through point1 and point2
    {
        float[] norm1= new float[2];
        float[] norm2= new float[2];
        Ut.find_2Dvec(point1,point2,norm2);
        norm1[0]=-norm2[1];
        norm1[1]=norm2[0];
        float A1=norm1[0],B1=norm1[1],A2=norm2[0],B2=norm2[1],C1=-A1*point1[0]-point1[1]*B1,C2=-A2*point[0]-point[1]*B2,x=0,y=0;
        float [] intersectionPoint=new float[2];
        if(A1!=0&&B1!=0) {
            y = (A2 * C1 - A1 * C2) / (A1 * B2 - A2 * B1);
            x = (-(B1 * (y) + C1)) / A1;
        }
        else if(A1==0)
        {
            y=-C1/B1;
            x=-C2/A2;
        }
        else if(B1==0)
        {
            x=-C1/A1;
            y=-C2/B2;
        }
        intersectionPoint[1]=y;intersectionPoint[0]=x;
        return intersectionPoint;


    }

    /**
     * True only when the ball's center projects strictly inside the segment and lies less than two
     * radii of ball 0 from the segment's line. Unlike isThereBallBetweenTwoPoints, it checks one
     * given ball and does not look at its alive flag.
     */
    static boolean isBallBetweenTwoPoints(float[]point1,float[]point2,sphere3 ball) {
        boolean z = false;
        float []p={ball.pos2D.x,ball.pos2D.y};
        float[] vec={point2[0]-point1[0],point2[1]-point1[1]};                 //vector from point1 to point2;

        if(isPointLiesBetweenTwoPoints1(point1,point2,p)&&Ut.findDistanceBetweenTwo2DPoints(Ut.findIntersectionPoint(point1,point2,p),new float[]{ball.pos2D.x,ball.pos2D.y})<2 * GameController.balls[0].radius)
        return true;
        return z;
    }
}
