package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ComputerScoringTest {

    @Test
    public void theCueBallRespawnsAndMoreThanSevenWins() {
        Host host = Host.start(R.id.play);
        host.frames(1);
        sphere3[] balls = GameController.balls;

        // the human pockets the cue ball: it comes back on a free spot and the turn passes
        Shots.pocketNearLeft(host, 0);
        assertTrue(balls[0].alive);
        assertEquals(Math.round(balls[0].pos2D.x), balls[0].pos2D.x, 0f);
        assertEquals(Math.round(balls[0].pos2D.y), balls[0].pos2D.y, 0f);
        for (int i = 1; i < balls.length; i++)
            assertTrue(balls[0].pos2D.subtract(balls[i].pos2D).length() >= 0.6f);
        assertFalse(GameController.endOfGame);
        assertTrue(GameController.computor.isActive);

        // the computer's eighth ball wins for it
        GameController.computor.score = 7;
        Shots.pocketNearLeft(host, 1);
        assertEquals(8, GameController.computor.score);
        assertTrue(GameController.endOfGame);
        assertTrue(GameController.gameover);
        assertTrue(GameController.human.isActive);

        // after a replay, the human's eighth ball wins for the human
        MyGLRenderer.replay = true;
        Camera.replay = true;
        host.frames(1);
        assertEquals(0, GameController.computor.score);
        GameController.human.score = 7;
        Shots.pocketNearLeft(host, 2);
        assertEquals(8, GameController.human.score);
        assertTrue(GameController.endOfGame);
        assertTrue(GameController.won);
        assertFalse(GameController.gameover);
    }
}
