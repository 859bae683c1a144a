package com.galverix.simplebilliards3d;

public class Vector2D {

    public float x;
    public float y;

    public Vector2D(float _x, float _y)
    {
        x = _x;
        y = _y;
    }

    public Vector2D(Vector2D anotherInst)
    {
        x = anotherInst.x;
        y = anotherInst.y;
    }

    public float lengthSquared()
    {
        return (x*x + y*y);
    }

    //the size of the vector
    public float length()
    {
        return (float)Math.sqrt(lengthSquared());
    }

    //angle to the x-axis
    public float angle()
    {
        // Radians, in the range -pi to pi.
        return (float)(Math.atan2(y, x));
    }

    //creates a copy of this vector
    @Override
    public Vector2D clone()
    {
        return new Vector2D(x, y);
    }

    //negates the current vector
    public void negate()
    {
        x = -x;
        y = -y;
    }

    //unit vector with the same angle as this one, or a zero vector
    public Vector2D unit()
    {
        float length = length();
        if (length > 0)
            return new Vector2D(x/length, y/length);
        else
            return new Vector2D(0, 0);
    }

    //returns a normalized copy, or null for a zero vector
    public Vector2D normalize1()
    {
        float length = length();
        Vector2D norm = null;
        if(length > 0)
            norm = new Vector2D(x/length, y/length);
        return norm;
    }

    //normalizes the current vector and returns its new length
    public float normalize()
    {
        // A zero vector is left unchanged and 0 is returned; otherwise the result is 1 up to
        // rounding.
        float length = length();
        if(length > 0) {
            x = x/length;
            y = y/length;
        }

        return length();
    }

    //overloading the '+' operator
    public Vector2D add(Vector2D vector)
    {
        return new Vector2D(x + vector.x, y + vector.y);
    }

    //overloading the '+=' operator
    public void incrementBy(Vector2D vector)
    {
        x += vector.x;
        y += vector.y;
    }

    //overloading the '-' operator (vector difference)
    public Vector2D subtract(Vector2D vector)
    {
        return new Vector2D(x - vector.x, y - vector.y);
    }

    //overloading the '-=' operator
    public void decrementBy(Vector2D vector)
    {
        x -= vector.x;
        y -= vector.y;
    }

    //overloading the '*' operator (scalar mult)
    public Vector2D multiply(float scalar)
    {
        return new Vector2D(x * scalar, y * scalar);
    }

    //add a scaled copy of a vector
    public Vector2D addScaled(Vector2D vector, float scalar)
    {
        return new Vector2D(x + vector.x * scalar, y + vector.y * scalar);
    }

    //overloading the *= operator
    public void scaleBy(float scalar)
    {
        x *= scalar;
        y *= scalar;
    }

    //overloading the '*' operator (dot product)
    public float dotProduct(Vector2D vector)
    {
        return (x * vector.x + y * vector.y);
    }

    //scalar projection of this vector onto vector
    public float projection(Vector2D vector)
    {
        // Returns 0 when either vector has zero length, instead of dividing by zero.
        float proj = 0;
        float length = length();
        float lengthVec = vector.length();
        if(length != 0 && lengthVec != 0) {
            proj = (x * vector.x + y * vector.y) / lengthVec;
        }

        return proj;
    }

    //this vector scaled to the signed length u; the sign is flipped while GameController.negative is set
    public Vector2D para(float u, boolean positive)
    {
        float length = length();
        Vector2D vec = new Vector2D(x, y);

        if(GameController.negative? false : true) {
            if (length != 0)
                vec.scaleBy(u / length);
        }
        else {
            if (length != 0)
                vec.scaleBy(-u / length);
        }

        return vec;
    }

    //finds the parallel component of the vector onto another vector
    public Vector2D project(Vector2D vector)
    {
        // The result lies along vector, with length equal to this vector's scalar projection onto
        // it. Its sign flips while GameController.negative is set.
        return vector.para(projection(vector), true);
    }

    //returns a vector of length u perpendicular to this one
    //anticlockwise chooses which of the two sides it points to
    public Vector2D perp(float u, boolean anticlockwise)
    {
        float length = length();
        // With anticlockwise set, (1, 0) and u = 2 give (0, -2); otherwise (0, 2).
        Vector2D vec= new Vector2D(y, -x);
        if(length > 0) {
            if(anticlockwise)
                vec.scaleBy(u / length);
            else
                vec.scaleBy(-u/length);
        }
        else{
           vec = new Vector2D(0, 0);
        }
        return vec;
    }

    static float distance(Vector2D v1, Vector2D v2)
    {
        return v1.subtract(v2).length();
    }

    /**
     * Result is in radians, 0 to pi, unlike the degree-based version in Ut. A zero-length vector
     * gives NaN.
     */
    static float angleBetween(Vector2D v1, Vector2D v2)
    {
      return   (float)Math.acos((v1.dotProduct(v2)) / (v1.length() * v2.length()));

    }

    /**
     * Scales v in place rather than returning a copy.
     */
    static void scale (Vector2D v, float sca)
    {
        v.x *= sca;
        v.y *= sca;
    }

    //builds a vector from magnitude and angle instead of two coordinates
    static Vector2D vector2D(float mag, float angle)
    {
        Vector2D vec = new Vector2D(0, 0);

        vec.x = (float)(mag * Math.cos(angle));
        vec.y = (float)(mag * Math.sin(angle));

        return vec;
    }


}
