/*
 * Ends a one-player game by pocketing the cue ball, then works the two end-of-game buttons through
 * their projected corners. A touch on neither button changes nothing, the exit button ends the
 * process with status 0, and the replay button racks the balls again and resets the score and the
 * angles.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndOfGameTest {

    @Test
    public void pocketingTheCueBallEndsTheGameWhereExitEndsAndReplayRacksAgain() {
        Host host = Host.start(R.id.play1);
        host.frames(1);
        // A small drag first turns the camera, so the checks after replay show the angles going
        // back to zero.
        host.touch(MotionEvent.ACTION_DOWN, 300, 200);
        host.touch(MotionEvent.ACTION_MOVE, 340, 200);
        host.frames(1);

        Shots.pocketNearLeft(host, 0);
        assertTrue(GameController.endOfGame);
        assertTrue(GameController.gameover);
        assertFalse(GameController.balls[0].alive);

        // A score set by hand shows that a stray touch keeps it and that replay clears it.
        Panel.score = 5;
        SquareButton replay = host.game().replay_but;
        SquareButton exit = host.game().exit_but;
        // replay lies right of exit, both in the lower half of the 800x480 screen
        assertEquals(exit.scrRightBottomCorner[0], replay.scrLeftBottomCorner[0], 1f);
        assertTrue(replay.scrRightTopCorner[1] > 240 && replay.scrRightBottomCorner[1] < 480);

        host.touch(MotionEvent.ACTION_DOWN, 100, 100);
        host.frames(1);
        assertTrue(GameController.endOfGame);
        assertEquals(5, Panel.score);

        // ProcessExit catches the call to System.exit so it does not end the test JVM; the touch
        // lands at the middle of the exit button's projected corners.
        assertEquals(0, ProcessExit.statusOf(() -> host.touch(MotionEvent.ACTION_DOWN,
                (exit.scrLeftBottomCorner[0] + exit.scrRightBottomCorner[0]) / 2,
                (exit.scrRightTopCorner[1] + exit.scrRightBottomCorner[1]) / 2)));

        host.touch(MotionEvent.ACTION_DOWN, (replay.scrLeftBottomCorner[0] + replay.scrRightBottomCorner[0]) / 2,
                (replay.scrRightTopCorner[1] + replay.scrRightBottomCorner[1]) / 2);
        host.frames(1);
        assertFalse(GameController.endOfGame);
        assertFalse(GameController.gameover);
        assertEquals(0, Panel.score);
        assertEquals(0f, MyGLRenderer.mAngle, 0f);
        assertEquals(0f, MyGLRenderer.cue_angle, 0f);
        sphere3[] balls = GameController.balls;
        assertTrue(balls[0].alive);
        assertEquals(-1.7f, balls[0].pos2D.y, 0f);
        assertEquals(-5f, balls[1].pos2D.y, 0f);
    }
}
