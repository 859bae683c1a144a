// Stand-in for the device's GL (none here): GLES11's static query answered from GLStandIn.
package com.galverix.simplebilliards3d;

import android.opengl.GLES11;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLES11.class)
public class ShadowGLES11 {
    @Implementation
    protected static void glGetFloatv(int pname, float[] params, int offset) {
        GLStandIn.current.getFloatv(pname, params, offset);
    }
}
