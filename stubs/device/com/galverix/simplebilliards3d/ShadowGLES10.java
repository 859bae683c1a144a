// Stand-in for the device's GL (none here): GLES10's static query answered from GLStandIn.
package com.galverix.simplebilliards3d;

import android.opengl.GLES10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES10.class)
public class ShadowGLES10 {
    @Implementation
    protected static void glGetIntegerv(int pname, int[] params, int offset) {
        GLStandIn.current.getIntegerv(pname, params, offset);
    }
}
