/*
 * Drives a one-player game through touches and checks that a drag away from the strike button
 * turns both the camera and the cue, while a drag that stays on the button leaves them as they
 * were.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AimTest {

    @Test
    public void aDragOffTheStrikeButtonTurnsCameraAndCue() {
        Host host = Host.start(R.id.play1);
        host.frames(1);

        host.touch(MotionEvent.ACTION_DOWN, 300, 200);
        // A drag of 80 pixels to the right, with a 10-pixel drift down, must give exactly 45
        // degrees of camera turn and the opposite sign on the renderer's cue angle and on the cue
        // itself.
        host.touch(MotionEvent.ACTION_MOVE, 380, 210);
        host.touch(MotionEvent.ACTION_UP, 380, 210);
        host.frames(1);
        assertEquals(45f, MyGLRenderer.mAngle, 1e-4f);
        assertEquals(-45f, MyGLRenderer.cue_angle, 1e-4f);
        assertEquals(-45f, GameController.cue.get_angle(), 1e-4f);

        // a drag that stays on the button turns nothing
        float x = Button.screen_coords[0];
        float y = Button.screen_coords[1];
        host.touch(MotionEvent.ACTION_MOVE, x - 20, y);
        host.touch(MotionEvent.ACTION_MOVE, x + 20, y);
        host.frames(1);
        assertEquals(45f, MyGLRenderer.mAngle, 1e-4f);
        assertEquals(-45f, GameController.cue.get_angle(), 1e-4f);
    }
}
