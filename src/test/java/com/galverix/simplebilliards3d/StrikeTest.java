/*
 * Walks a human strike through pressing, holding and releasing the strike button, checking the
 * cue's force and pull-back, the velocity handed to the renderer, the cue ball's first moving
 * frame and the volume of the strike sound.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StrikeTest {

    @Test
    public void pressDrawsTheCueBackAndReleaseSendsTheCueBallAlongIt() throws Exception {
        Host host = Host.start(R.id.play1);
        host.frames(1);
        float x = Button.screen_coords[0];
        float y = Button.screen_coords[1];

        host.touch(MotionEvent.ACTION_DOWN, x, y);
        // After 40 frames held down the force must be 2.0 and the cue must sit at 3.9, while the
        // cue ball stays still until the release.
        host.frames(40);
        Cue cue = GameController.cue;
        assertEquals(2.0f, cue.force, 1e-3f);
        assertEquals(3.9f, cue.get_pos(), 1e-3f);
        assertEquals(0f, GameController.balls[0].velo2D.length(), 0f);

        host.touch(MotionEvent.ACTION_UP, x, y);
        host.frames(1);
        assertEquals(0f, MyGLRenderer.veloX, 1e-3f);
        // With the camera unturned the shot goes straight along y at -0.4, and the release resets
        // the force to 0.
        assertEquals(-0.4f, MyGLRenderer.veloY, 1e-3f);
        assertEquals(0f, cue.force, 0f);

        host.frames(1);
        sphere3 cueBall = GameController.balls[0];
        assertTrue(GameController.movingBalls.contains(cueBall));
        assertEquals(0f, cueBall.velo2D.x, 1e-3f);
        assertEquals(-0.4f * 29 / 30, cueBall.velo2D.y, 1e-3f);
        assertEquals(-1.7f - 0.4f * 29 / 30, cueBall.pos2D.y, 1e-3f);

        List<ShadowSoundPool.Playback> strikes = host.played(1);
        assertEquals(1, strikes.size());
        // The strike sound plays at the force divided by 6, here 2.0/6.
        assertEquals(2.0f / 6f, strikes.get(0).leftVolume, 1e-3f);
    }
}
