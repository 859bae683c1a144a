/*
 * Builds a GameController with no running scene and calls its rules directly on balls placed by
 * hand: the collision test for one step, the exchange of velocities, the cushions, the fall into a
 * pocket, and the computer's choice of shot. setUp resets the static sphere3.num counter before
 * create_balls, so each test starts from the same count.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the physics and the computer rest on, on balls laid out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    private GameController game;

    @Before
    public void setUp() {
        game = new GameController(new MyGLRenderer(RuntimeEnvironment.getApplication()), null);
        sphere3.num = 0;
        game.create_balls(null);
    }

    /**
     * Makes a ball of radius 0.2 at (x, y) with the given velocity per step; the contact distance
     * of 0.4 used below is twice that radius.
     */
    private static sphere3 ball(float x, float y, float veloX, float veloY) {
        sphere3 ball = new sphere3(0.2f, 30f, 30f);
        ball.set_position(x, y);
        ball.velo2D = new Vector2D(veloX, veloY);
        return ball;
    }

    @Test
    public void ballsCollideOnlyWhenTheyMeetWithinThisStep() {
        // Contact needs the centres 0.4 apart: a ball at 0 moving 0.5 per step closes the 0.6 gap
        // in 1.2 steps, and one at 0.2 closes its 0.4 gap in 0.8 steps.
        sphere3 resting = ball(1f, 0f, 0f, 0f);
        // contact at 1.2 steps: not yet
        assertFalse(game.ballsWillCollide3(ball(0f, 0f, 0.5f, 0f), resting));
        // contact at 0.8 steps
        assertTrue(game.ballsWillCollide3(ball(0.2f, 0f, 0.5f, 0f), resting));
        // touching: only when closing
        assertTrue(game.ballsWillCollide3(ball(0.6f, 0f, 0.1f, 0f), resting));
        assertFalse(game.ballsWillCollide3(ball(0.6f, 0f, -0.1f, 0f), resting));
        // moving together, or passing wide
        assertFalse(game.ballsWillCollide3(ball(0.2f, 0f, 0.5f, 0f), ball(1f, 0f, 0.5f, 0f)));
        // A sideways offset of 0.5 is more than the 0.4 contact distance, so these balls never
        // meet, however far they travel.
        assertFalse(game.ballsWillCollide3(ball(0.2f, 0.5f, 0.5f, 0f), resting));
    }

    @Test
    public void collidingBallsSwapTheirSpeedAlongTheLineOfCentres() {
        // Equal balls meeting head-on swap velocities: the moving ball stops and the resting one
        // takes its 0.3, and velK on the moving ball must become 0.75.
        sphere3 moving = ball(0f, 0f, 0.3f, 0f);
        sphere3 resting = ball(0.4f, 0f, 0f, 0f);
        game.calculateVelocitiesAfterCollision(moving, resting);
        assertEquals(0f, moving.velo2D.length(), 1e-6f);
        assertEquals(0.3f, resting.velo2D.x, 1e-6f);
        assertEquals(0.75f, moving.velK, 1e-6f);

        // a glancing hit at 45 degrees splits the speed between the two
        moving = ball(0f, 0f, 0.3f, 0f);
        // 0.2828427 is 0.4 times cos 45°, so the centres touch along a 45° line; 0.3 projected on
        // that line gives (0.15, 0.15) to the resting ball, and the moving ball keeps the
        // crosswise part, (0.15, -0.15).
        resting = ball(0.2828427f, 0.2828427f, 0f, 0f);
        game.calculateVelocitiesAfterCollision(moving, resting);
        assertEquals(0.15f, resting.velo2D.x, 1e-5f);
        assertEquals(0.15f, resting.velo2D.y, 1e-5f);
        assertEquals(0.15f, moving.velo2D.x, 1e-5f);
        assertEquals(-0.15f, moving.velo2D.y, 1e-5f);
    }

    @Test
    public void aCushionTurnsTheBallAtItsContactPointUnlessItRunsIntoAPocket() {
        // From x 2.0 at 0.5 per step the ball would cross the cushion at 2.3; it is placed on that
        // line with its x velocity reversed, and velo2D_at_board.x is -0.2, the 0.5 step minus the
        // 0.3 already travelled, reversed.
        sphere3 b = ball(2.0f, -3f, 0.5f, 0f);
        game.check_board_collision(b);
        assertEquals(2.3f, b.pos2D.x, 1e-5f);
        assertEquals(-0.5f, b.velo2D.x, 0f);
        assertEquals(-0.2f, b.velo2D_at_board.x, 1e-5f);
        assertTrue(b.just_moved_to_board);
        assertEquals(1f, b.velK, 0f);

        // far cushion
        b = ball(0f, -9.4f, 0f, -0.3f);
        // The far cushion works the same way on y: from -9.4 at -0.3 per step the ball stops at
        // -9.6 and its y velocity flips.
        game.check_board_collision(b);
        assertEquals(-9.6f, b.pos2D.y, 1e-5f);
        assertEquals(0.3f, b.velo2D.y, 0f);

        // a ball running into the near right corner keeps going, aimed at that pocket
        b = ball(2.0f, -0.6f, 0.4f, 0.3f);
        // At y -0.6 near the corner the cushion is not applied: position and velocity stay
        // unchanged, not_check_board is set, and the ball takes hole4_coord and the corner radius
        // ANGE_HOLE_RAD.
        game.check_board_collision(b);
        assertEquals(2.0f, b.pos2D.x, 0f);
        assertEquals(0.4f, b.velo2D.x, 0f);
        assertTrue(b.not_check_board);
        assertArrayEquals(GameController.hole4_coord, b.hole_coords, 0f);
        assertEquals(GameController.ANGE_HOLE_RAD, b.hole_rad, 0f);
    }

    @Test
    public void aBallFallsWhereItsPathEndsInThePocketOrPassesOverIt() {
        // From (-2.0, -0.7) moving (-0.1, 0.1), the ball runs along the diagonal to (-2.7, 0), the
        // corner that Shots.pocketNearLeft also uses; the much slower velocity does not get it
        // there, and a y speed of 0.03 sends it beside the pocket.
        sphere3 b = ball(-2.0f, -0.7f, -0.1f, 0.1f);
        b.hole_rad = GameController.ANGE_HOLE_RAD;
        assertTrue(game.will_fall_in_hole1(b, GameController.hole1_coord));
        // too slow to get there
        b.velo2D = new Vector2D(-0.001f, 0.001f);
        assertFalse(game.will_fall_in_hole1(b, GameController.hole1_coord));
        // heading beside it
        b.velo2D = new Vector2D(-0.1f, 0.03f);
        assertFalse(game.will_fall_in_hole1(b, GameController.hole1_coord));
    }

    /**
     * The expected aim: the ghost point lies 0.4 beyond the target on the line from the pocket
     * through the target, where the cue ball's centre sits at contact, and the velocity is 0.4
     * long, toward that point.
     */
    private static float[] towardsGhost(sphere3 cue, sphere3 target, float[] pocket) {
        Vector2D out = new Vector2D(target.pos2D.x - pocket[0], target.pos2D.y - pocket[1]).unit();
        Vector2D aim = new Vector2D(target.pos2D.x + out.x * 0.4f - cue.pos2D.x,
                target.pos2D.y + out.y * 0.4f - cue.pos2D.y).unit();
        return new float[]{aim.x * 0.4f, aim.y * 0.4f};
    }

    @Test
    public void theComputerTakesTheShortestClearChainElseTheFirstBall() {
        sphere3[] balls = GameController.balls;
        for (sphere3 b : balls)
            b.alive = false;
        // Only the cue ball and balls 2 and 5 are left on the table; Computor is built with null
        // and only calculateVelocity is called.
        balls[0].alive = balls[2].alive = balls[5].alive = true;
        balls[0].set_position(0f, -4.8f);
        balls[2].set_position(-1.8f, -5.0f);
        balls[5].set_position(2.2f, -5.3f);
        Computor computor = new Computor(null);

        // With both chains clear, ball 2 into medhole1 is expected; the cue ball is about 1.81
        // from ball 2 and about 2.26 from ball 5.
        assertArrayEquals(towardsGhost(balls[0], balls[2], GameController.medhole1_coord),
                computor.calculateVelocity(), 1e-5f);
        // each chain runs from the cue ball over its ball to the pocket it was built for
        assertEquals(2, computor.StrikingChains.size());
        for (Computor.strikingChain chain : computor.StrikingChains)
            assertArrayEquals(chain.BallIndex == 2 ? GameController.medhole1_coord : GameController.medhole2_coord,
                    chain.points.get(2), 0f);

        // a ball on the way to ball 2 leaves ball 5
        balls[1].alive = true;
        // Ball 1 at (-0.9, -4.9) is the midpoint of the line from the cue ball (0, -4.8) to ball 2
        // (-1.8, -5.0), so that chain is blocked.
        balls[1].set_position(-0.9f, -4.9f);
        assertArrayEquals(towardsGhost(balls[0], balls[5], GameController.medhole2_coord),
                computor.calculateVelocity(), 1e-5f);

        // with both ways blocked it aims straight at the first ball on the table
        balls[3].alive = true;
        // Ball 3 at (1.1, -5.05) is the midpoint of the line from the cue ball to ball 5 (2.2,
        // -5.3), which blocks the second chain too; the fallback aims 0.4 along the direction to
        // ball 1, the lowest alive index after the cue ball.
        balls[3].set_position(1.1f, -5.05f);
        Vector2D straight = balls[1].pos2D.subtract(balls[0].pos2D).unit();
        assertArrayEquals(new float[]{straight.x * 0.4f, straight.y * 0.4f}, computor.calculateVelocity(), 1e-5f);
    }
}
