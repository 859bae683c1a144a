/*
 * Plays a human miss against the computer and follows the handover of the turn: the toast, the
 * player's ignored presses, the computer's wait before it strikes, and the velocity it hands to
 * the renderer. Static state in GameController, MyGLRenderer and Button carries each step into the
 * next, so the order of touches and frames matters.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComputerTest {

    @Test
    public void aMissPassesTheTurnAndTheComputerThinksAimsAndStrikes() throws Exception {
        Host host = Host.start(R.id.play);
        host.frames(1);
        float x = Button.screen_coords[0];
        float y = Button.screen_coords[1];

        // a soft shot to the right cushion, which pockets nothing
        host.touch(MotionEvent.ACTION_DOWN, 300, 200);
        host.touch(MotionEvent.ACTION_MOVE, 460, 200);
        // After the 160-pixel drag that aims the shot, this second press lands on the strike
        // button and is held for ten frames before it is released.
        host.touch(MotionEvent.ACTION_DOWN, x, y);
        host.frames(10);
        host.touch(MotionEvent.ACTION_UP, x, y);
        host.frames(2);
        // Waits at most 400 frames for every ball to stop, then expects no point for the human.
        host.framesUntil(() -> !GameController.motion, 400);
        assertEquals(0, GameController.human.score);

        host.frames(1);
        assertTrue(GameController.computor.isActive);
        assertFalse(GameController.human.isActive);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(host.screen.get().getString(R.string.computer_striking), ShadowToast.getTextOfLatestToast());

        // the player's presses are ignored on the computer's turn
        host.touch(MotionEvent.ACTION_DOWN, x, y);
        assertFalse(MyGLRenderer.cueReady);

        // The frame counter taken at the handover is the start of the computer's wait, which must
        // last more than 200 frames before the cue ball moves.
        int turn = host.device.frames;
        sphere3 cueBall = GameController.balls[0];
        host.framesUntil(() -> cueBall.velo2D.length() > 0, 400);
        assertTrue(host.device.frames - turn > 150 + 50);
        float[] aim = GameController.computor.calculatedVel;
        assertEquals(aim[0], MyGLRenderer.veloX, 0f);
        assertEquals(aim[1], MyGLRenderer.veloY, 0f);
        // On its first moving frame the cue ball carries the computer's velocity scaled by 29/30,
        // the same factor the human's shots show in StrikeTest.
        assertEquals(aim[0] * 29 / 30, cueBall.velo2D.x, 1e-5f);
        assertEquals(aim[1] * 29 / 30, cueBall.velo2D.y, 1e-5f);
        // Index 1 is the second playback of sound 1, after the human's strike, and it must play at
        // full volume.
        assertEquals(1f, host.played(1).get(1).leftVolume, 0f);
    }
}
