package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES10;
import android.opengl.GLES11;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

    @Test
    public void surfaceBuildsTheRackedSceneAndFramesDrawIt() {
        Host host = Host.start(R.id.play1);

        sphere3[] balls = GameController.balls;
        assertEquals(16, balls.length);
        for (int i = 0; i < 16; i++) {
            assertEquals(i, balls[i].index);
            assertTrue(GameController.notMovingBalls.contains(balls[i]));
        }
        assertEquals(16, GameController.notMovingBalls.size());
        assertEquals(0f, balls[0].pos2D.x, 0f);
        assertEquals(-1.7f, balls[0].pos2D.y, 0f);
        assertEquals(0f, balls[1].pos2D.x, 0f);
        assertEquals(-5f, balls[1].pos2D.y, 0f);
        assertEquals(-0.2f, balls[2].pos2D.x, 1e-6f);
        assertEquals(-5.4f, balls[2].pos2D.y, 1e-6f);
        assertEquals(0.8f, balls[15].pos2D.x, 1e-6f);
        assertEquals(-6.6f, balls[15].pos2D.y, 1e-6f);

        // the strike button is projected where it is drawn, on the 800x480 screen
        assertEquals(706f, Button.screen_coords[0], 1f);
        assertEquals(384f, Button.screen_coords[1], 1f);
        assertEquals(46f, Button.screen_radius, 1f);

        // onSurfaceChanged: the viewport and a 3..40 frustum at the screen's ratio
        int[] viewport = new int[4];
        GLES10.glGetIntegerv(GLES11.GL_VIEWPORT, viewport, 0);
        assertArrayEquals(new int[]{0, 0, 800, 480}, viewport);
        float[] projection = new float[16];
        GLES11.glGetFloatv(GLES11.GL_PROJECTION_MATRIX, projection, 0);
        assertEquals(3f / (800f / 480f), projection[0], 1e-5f);
        assertEquals(-43f / 37f, projection[10], 1e-5f);

        // a frame draws the room's five walls, the table's two meshes, each ball's three bands,
        // the cue's three strips, the strike button and the score panel
        int before = host.device.draws;
        host.frames(1);
        assertEquals(5 + 2 + 16 * 3 + 3 + 1 + 1, host.device.draws - before);
        host.frames(2);
        assertEquals(3, host.device.frames);
        assertEquals(-1.7f, balls[0].pos2D.y, 0f);
        assertTrue(GameController.movingBalls.isEmpty());
    }

    @Test
    public void tableRailUndersidesFaceDown() throws Exception {
        Field normals = Tabletop.class.getDeclaredField("all_norm");
        normals.setAccessible(true);
        float[] n = (float[]) normals.get(new Tabletop());
        int down = 0;
        for (int i = 1; i < n.length; i += 3)
            if (n[i] < 0)
                down++;
        // six rails, each underside a quad of six vertices
        assertEquals(6 * 6, down);
    }
}
