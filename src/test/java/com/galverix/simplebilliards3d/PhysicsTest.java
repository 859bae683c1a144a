/*
 * Runs real frames on a one-player game to check rolling, a bounce off a cushion with its sound, a
 * full-on collision, and a pocketed ball being scored and taken out of play.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhysicsTest {

    @Test
    public void ballsRollCollideBounceAndDropIntoPockets() throws Exception {
        Host host = Host.start(R.id.play1);
        host.frames(1);
        sphere3 cueBall = GameController.balls[0];
        sphere3 ball = GameController.balls[1];

        // rolling with friction into the right cushion, and back
        cueBall.set_position(1.5f, -3f);
        // Starting at x 1.5 and moving right at 0.2, the ball must turn back within 20 frames
        // without passing x 2.3, and sound 2 must play once for the bounce.
        Shots.launch(host, 0.2f, 0f);
        assertEquals(0.2f * 29 / 30, cueBall.velo2D.x, 1e-5f);
        host.framesUntil(() -> cueBall.velo2D.x < 0, 20);
        assertTrue(cueBall.pos2D.x <= 2.3f + 1e-4f);
        assertEquals(1, host.played(2).size());
        host.framesUntil(() -> !GameController.motion, 400);
        assertTrue(cueBall.pos2D.x < 2.3f);
        assertEquals(0f, cueBall.velo2D.length(), 0f);

        // the cue ball hits ball 1 full on: ball 1 takes its speed and drops into the corner
        Shots.pocketNearLeft(host, 1);
        // Sound 0 must play at least once during the shot and sound 3 once; once pocketed, the
        // ball no longer appears in notMovingBalls.
        assertTrue(host.played(0).size() >= 1);
        assertFalse(ball.alive);
        assertTrue(cueBall.alive);
        assertFalse(GameController.notMovingBalls.contains(ball));
        assertEquals(1, host.played(3).size());
        assertEquals(1, Panel.score);
    }
}
