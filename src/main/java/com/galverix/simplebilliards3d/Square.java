package com.galverix.simplebilliards3d;

/**
 * MyGLRenderer declares two fields of this type (mSquare, mSquare1) and never creates or draws
 * one.
 */
class Square {
}
