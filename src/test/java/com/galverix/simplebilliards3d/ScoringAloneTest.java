/*
 * Pockets balls one at a time in a one-player game and checks that each one adds a point to
 * Panel.score and that reaching 15 wins the game rather than ending it as lost.
 */
package com.galverix.simplebilliards3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoringAloneTest {

    @Test
    public void eachPocketedBallScoresAndTheFifteenthWins() {
        Host host = Host.start(R.id.play1);
        host.frames(1);

        Shots.pocketNearLeft(host, 1);
        assertEquals(1, Panel.score);
        assertFalse(GameController.endOfGame);
        // the first point loads a rewarded ad, which is shown
        assertEquals(1, host.ads.loaded);
        assertEquals(1, host.ads.shown);

        Shots.pocketNearLeft(host, 2);
        assertEquals(2, Panel.score);
        assertEquals(1, host.ads.loaded);

        Panel.score = 14;
        Shots.pocketNearLeft(host, 3);
        assertEquals(15, Panel.score);
        assertTrue(GameController.endOfGame);
        assertTrue(GameController.won);
        assertFalse(GameController.gameover);
        assertEquals(2, host.ads.loaded);
    }
}
